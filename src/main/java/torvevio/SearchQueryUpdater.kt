/*
 * Reducer that only replaces the search query, without touching the loading flag or results.
 */
package torvevio

import contactslist.ContactsState

class SearchQueryUpdater(private val query: String) :
    Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(searchQuery = query)
    }
}
