/*
 * Leaves search mode, empties the query and results, sets search state to 1 and switches the title
 * to the my-contacts string.
 */
package contacts.addparticipant

import app.contacts2.ContactsState
import uk.co.prilano.horizon.R

// Lambda class for my contacts title state
object MyContactsTitleReducer {
    fun reduce(state: ContactsState): ContactsState {
        return state.copy(
            inSearchMode = false,
            searchState = 1,
            searchQuery = "",
            searchContacts = emptyList(),
            title = R.string.my_contacts
        )
    }
}
