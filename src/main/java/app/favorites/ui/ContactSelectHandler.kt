/*
 * Adapts a contact callback into a function object, passing each contact to it unchanged.
 */
package app.favorites.ui

import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactSelectHandler(
    private val onContactSelected: (Contact) -> Unit
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        onContactSelected(contact)
    }
}
