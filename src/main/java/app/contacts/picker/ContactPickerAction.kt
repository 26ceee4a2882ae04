/*
 * Defines the closed set of view events a contact picker screen can receive. Commands with no
 * parameters are singleton objects, while data classes carry a contact id, search text or a
 * refreshed contact list.
 */
package app.contacts.picker

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class ContactPickerAction : ViewEvent {
    object LoadContactsAction : ContactPickerAction()

    object ClearQueryAction : ContactPickerAction()

    object ToggleSelectionAction : ContactPickerAction()

    object SubmitAction : ContactPickerAction()

    object CloseAction : ContactPickerAction()

    object ClearAllAction : ContactPickerAction()

    data class ContactSelected(val contactId: String) : ContactPickerAction()

    data class SearchQueryEntered(val query: String) : ContactPickerAction()

    data class ContactsUpdated(val contacts: List<Contact>) : ContactPickerAction()
}
