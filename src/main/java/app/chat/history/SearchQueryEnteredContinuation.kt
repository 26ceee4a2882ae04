/*
 * Handles a newly entered search query. A repeat of the current query does nothing. Queries of two
 * characters or fewer go straight to showResults with stateCode 1. Longer queries set the loading
 * flag and store the query, await searchChats, then clear the flag.
 */
package app.chat.history

import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel.Companion.searchChats
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel.Companion.showResults

internal suspend fun ChatHistoryViewModel.handleSearchQueryEntered(query: String) {
    if (getState().searchQuery == query) {
        return
    }

    // Queries of up to two characters are not searched
    if (query.length <= 2 || getState().searchQuery == query) {
        showResults(
            this,
            query = query,
            stateCode = 1
        )
    } else {
        updateState {
            copy(
                isSearchLoading = true,
                searchQuery = query
            )
        }

        searchChats(this, query)
        // This runs only after the suspending searchChats returns.
        updateState { copy(isSearchLoading = false) }
    }
}
