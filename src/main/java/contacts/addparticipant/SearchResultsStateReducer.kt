/*
 * Puts the state into search mode with the given results, stores count as searchState and switches
 * the title to the search-results string.
 */
package contacts.addparticipant

import app.contacts2.ContactsState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact

// Lambda class for search results
class SearchResultsStateReducer(
    private val count: Int,
    private val results: List<Contact>
) {
    fun reduce(state: ContactsState): ContactsState {
        // searchQuery is not touched here, so the text that produced these results stays in the
        // state.
        return state.copy(
            inSearchMode = true,
            searchState = count,
            searchContacts = results,
            title = R.string.search_results_title
        )
    }
}
