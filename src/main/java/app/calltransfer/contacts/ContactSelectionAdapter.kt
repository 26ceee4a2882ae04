package app.calltransfer.contacts

import uk.co.prilano.horizon.domain.entities.core.Contact

// Forwards each selected contact to the wrapped callback.
class ContactSelectionAdapter(
    private val onContactSelected: (Contact) -> Unit,
) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        // Passes each selected contact straight through, once per call.
        onContactSelected(contact)
    }
}
