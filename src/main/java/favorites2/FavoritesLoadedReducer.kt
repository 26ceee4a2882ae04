/*
 * Stores the sorted favorites in the list state and sets the empty-view and has-contacts flags
 * from the unsorted list.
 */
package favorites2

import app.contacts.list.ContactListState
import uk.co.prilano.horizon.domain.entities.core.Contact

internal class FavoritesLoadedReducer(
    private val contacts: List<Contact>,
    private val sortedContacts: List<Contact>
) : (ContactListState) -> ContactListState {

    /**
     * As HandleFavoritesUpdatedRef builds it, both lists hold the same contacts, so emptiness
     * agrees; zero contacts shows the empty view.
     */
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            favorites = sortedContacts,
            isEmptyViewVisible = contacts.isEmpty(),
            hasContacts = contacts.isNotEmpty()
        )
}
