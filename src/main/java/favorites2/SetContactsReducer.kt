/*
 * Puts search results into the list state, entering search mode with searchState set to the given
 * count.
 */
package favorites2

import app.contacts.list.ContactListState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * One parameter functional class for changing search contacts.
 */
internal class SetContactsReducer(
    private val count: Int,
    private val contacts: List<Contact>
) : (ContactListState) -> ContactListState {

    /**
     * The empty view and hasContacts are forced false whatever the count, even zero, so an empty
     * result never sets the empty-view flag.
     */
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            isInSearchMode = true,
            searchState = count,
            isEmptyViewVisible = false,
            hasContacts = false,
            searchContacts = contacts
        )
}
