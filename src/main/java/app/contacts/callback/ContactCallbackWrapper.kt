/*
 * Adapts a Contact callback lambda into a function object that forwards each contact unchanged.
 */
package app.contacts.callback

import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactCallbackWrapper(
    private val callback: (Contact) -> Unit,
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        callback(contact)
    }
}
