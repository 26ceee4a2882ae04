/*
 * Reducer that leaves search mode, empties query and results, resets searchState to 1 and sets the
 * title back to the my-contacts string.
 */
package torvevio

import contactslist.ContactsState
import uk.co.prilano.horizon.R

object MyContactsTitleUpdater : Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(
            isInSearchMode = false,
            searchState = 1,
            searchQuery = "",
            searchContacts = listOf(),
            title = R.string.my_contacts
        )
    }
}
