package contacts.addparticipant

import app.contacts2.ContactsState

// Lambda class for entering search mode with no results
object ErrorClearedStateReducer {
    fun reduce(state: ContactsState): ContactsState {
        // Enters search mode with an empty result list; query, count and title are kept.
        return state.copy(inSearchMode = true, searchContacts = emptyList())
    }
}
