/*
 * Reducer that shows search results: it turns on search mode, stores the contacts, sets the
 * search-results title and copies ongoingCalls into searchState.
 */
package torvevio

import contactslist.ContactsState
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact

class SearchResultsUpdater(
    private val ongoingCalls: Int,
    private val contacts: List<Contact>
) : Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(
            isInSearchMode = true,
            searchState = ongoingCalls,
            searchContacts = contacts,
            title = R.string.search_results_title
        )
    }
}
