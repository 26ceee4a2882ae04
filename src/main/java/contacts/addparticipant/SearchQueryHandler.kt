/*
 * Handles a change to the search text. Unchanged text is ignored, and queries of two characters or
 * fewer go straight to showResults. Longer queries mark the state as searching and store the
 * query, await queryContacts, and then clear the searching flag.
 */
package contacts.addparticipant

import app.contacts2.ContactsState
import uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data.AddParticipantContactsViewModel

// Lambda class for search query logic
class SearchQueryHandler(
    private val viewModel: AddParticipantContactsViewModel,
    private val query: String
) {
    suspend operator fun invoke() {
        // Skip if query hasn't changed
        if (viewModel.getState().searchQuery == query) return

        // For example, "ab" (length 2) takes the showResults branch, while "abc" runs a contact
        // query.
        if (query.length <= 2 || viewModel.getState().searchQuery == query) {
            viewModel.showResults(null, 1, query, 1)
        } else {
            // searchQuery is stored before the query runs, so a repeat of the same text stops at
            // the early return above.
            viewModel.updateState(SearchStartedStateReducer(query)::reduce)
            viewModel.queryContacts(query)
            // isSearching is reset only after the suspended queryContacts call returns.
            viewModel.updateState(SearchClearedStateReducer::reduce)
        }

    }

    // Lambda class for search query state
    class SearchStartedStateReducer(private val query: String) {
        /**
         * Sets the searching flag and records the query in a single state update.
         */
        fun reduce(state: ContactsState): ContactsState {
            return state.copy(isSearching = true, searchQuery = query)
        }
    }

    // Lambda class for search cleared state
    object SearchClearedStateReducer {
        /**
         * Clears only isSearching and leaves the stored query and results as they are.
         */
        fun reduce(state: ContactsState): ContactsState {
            return state.copy(isSearching = false)
        }
    }
}
