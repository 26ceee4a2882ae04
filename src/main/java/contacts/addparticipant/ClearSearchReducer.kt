/*
 * Returns a copy of the contacts state in search mode with an empty query, no results and search
 * state 1.
 */
package contacts.addparticipant

import app.contacts2.ContactsState

// Lambda class for clearing search state
object ClearSearchReducer {
    fun reduce(state: ContactsState): ContactsState {
        return state.copy(
            inSearchMode = true,
            searchState = 1,
            searchQuery = "",
            searchContacts = emptyList()
        )
    }
}
