/*
 * Reducer that stores the query and raises the search-loading flag; ClearSearchStateUpdater lowers
 * it after the lookup.
 */
package torvevio

import contactslist.ContactsState

class SearchQueryStateUpdater(private val query: String) :
    Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(
            isSearchLoading = true, searchQuery = query
        )
    }
}
