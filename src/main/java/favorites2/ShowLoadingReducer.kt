package favorites2

import app.contacts.list.ContactListState

/**
 * Enters search mode with a blank query, no result contacts and searchState 1, leaving the loading
 * flag untouched.
 */
internal object ShowLoadingReducer : (ContactListState) -> ContactListState {
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            isInSearchMode = true,
            searchState = 1,
            searchQuery = "",
            searchContacts = listOf()
        )
}
