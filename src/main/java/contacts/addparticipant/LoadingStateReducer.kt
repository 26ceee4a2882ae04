package contacts.addparticipant

import app.contacts2.ContactsState

// Lambda class for selecting the recents tab
object LoadingStateReducer {
    fun reduce(state: ContactsState): ContactsState {
        // Sets both tab flags together so only the recents tab is selected.
        return state.copy(contactsTabSelected = false, recentsTabSelected = true)
    }
}
