package contacts.addparticipant

import app.contacts2.ContactsState

// Lambda class for selecting the contacts tab
object ClearSelectionReducer {
    fun reduce(state: ContactsState): ContactsState {
        // Sets both tab flags together so only the contacts tab is selected.
        return state.copy(contactsTabSelected = true, recentsTabSelected = false)
    }
}
