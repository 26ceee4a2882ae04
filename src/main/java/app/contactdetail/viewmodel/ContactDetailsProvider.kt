/*
 * Builds an action that opens a room for the contact given when this provider was constructed.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.domain.entities.core.Contact

internal class ContactDetailsProvider(
    private val contact: Contact
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.OpenRoom(contact)
}
