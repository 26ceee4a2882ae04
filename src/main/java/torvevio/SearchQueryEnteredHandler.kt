/*
 * Handles an entered search query: a repeat is ignored, a short one goes straight to showResults,
 * and a longer one is stored and looked up with the loading flag set around the lookup.
 */
package torvevio

import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel

class SearchQueryEnteredHandler(
    private val viewModel: CallTorveVioViewModel,
    private val query: String
) {
    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        if (viewModel.getState().searchQuery == query) return

        // For example, "ab" (length 2) is passed to showResults with 1 and is never looked up.
        if (query.length <= 2 || viewModel.getState().searchQuery == query) {
            viewModel.showResults(
                ongoingCalls = 1,
                query = query
            )
            return
        }

        viewModel.setState(SearchQueryStateUpdater(query))

        viewModel.queryContacts(query)

        viewModel.setState(ClearSearchStateUpdater)
    }
}
