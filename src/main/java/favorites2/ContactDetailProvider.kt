/*
 * Supplies, on each call, an action that opens the detail view for the contact given at
 * construction.
 */
package favorites2

import app.contacts.list.ContactListAction
import uk.co.prilano.horizon.domain.entities.core.Contact

internal class ContactDetailProvider(private val contact: Contact) : () -> ContactListAction {
    override fun invoke(): ContactListAction =
        ContactListAction.OpenContactDetailAction(contact)
}
