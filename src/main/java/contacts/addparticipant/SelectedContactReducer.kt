/*
 * Copies the call id carried by a SelectedCallIdUpdated action into the state's selectedCallId and
 * changes nothing else.
 */
package contacts.addparticipant

import app.contacts2.ContactsAction
import app.contacts2.ContactsState

// Lambda class for selected contact state
class SelectedContactReducer(private val selected: ContactsAction.SelectedCallIdUpdated) {
    fun reduce(state: ContactsState): ContactsState {
        return state.copy(selectedCallId = selected.selectedCallId)
    }
}
