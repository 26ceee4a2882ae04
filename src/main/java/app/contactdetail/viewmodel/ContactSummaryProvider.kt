/*
 * Produces an action that opens a chat with the contact passed in at construction.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.domain.entities.core.Contact

internal class ContactSummaryProvider(
    private val contact: Contact
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.OpenChat(contact)
}
