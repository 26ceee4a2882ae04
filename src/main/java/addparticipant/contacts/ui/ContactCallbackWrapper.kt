/*
 * Wraps a contact-selection lambda as a function-typed object that forwards each contact
 * unchanged.
 */
package addparticipant.contacts.ui

import uk.co.prilano.horizon.domain.entities.core.Contact

internal class ContactCallbackWrapper(
    private val onContactSelected: (Contact) -> Unit,
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) = onContactSelected(contact)
}
