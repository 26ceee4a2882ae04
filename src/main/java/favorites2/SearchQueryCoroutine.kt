/*
 * Handles a new search query in one of three ways: a repeat of the current query is ignored, a
 * query over two characters runs a search with the loading flag on around it, and a shorter query
 * goes to showResults.
 */
package favorites2

import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel

internal suspend fun FavoritesViewModel.searchQueryCoroutine(query: String) {
    when {
        state.searchQuery == query -> return
        query.length > 2 &&
            state.searchQuery != query -> {
            updateState(SearchQueryReducer(query))
            // Loading stays on while queryContacts suspends; for example "ab" skips this branch
            // and "abc" enters it.
            queryContacts(query)
            updateState(ClearSearchReducer)
        }
        else -> showResults(
            message = query,
            searchState = 1
        )
    }
}
