package favorites2

import app.contacts.list.ContactListState

/**
 * Replaces only the search query text with the given message, leaving search mode and results as
 * they are.
 */
internal class SetMessageReducer(private val message: String) : (ContactListState) -> ContactListState {
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            searchQuery = message
        )
}
