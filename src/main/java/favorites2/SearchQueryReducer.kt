package favorites2

import app.contacts.list.ContactListState

/**
 * Records the query and turns on search loading; ClearSearchReducer turns loading back off once
 * the search ends.
 */
internal class SearchQueryReducer(private val query: String) : (ContactListState) -> ContactListState {
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            isSearchLoading = true,
            searchQuery = query
        )
}
