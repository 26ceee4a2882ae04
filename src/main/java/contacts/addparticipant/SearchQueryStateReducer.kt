package contacts.addparticipant

import app.contacts2.ContactsState

// Lambda class for search query state
class SearchQueryStateReducer(private val query: String) {
    fun reduce(state: ContactsState): ContactsState {
        // Sets only the query; isSearching, results and title are left untouched.
        return state.copy(searchQuery = query)
    }
}
