/*
 * Replaces the favorites list in the contacts state with the given list and leaves every other
 * field unchanged.
 */
package contacts.addparticipant

import app.contacts2.ContactsState
import uk.co.prilano.horizon.domain.entities.core.Contact

// Lambda class for favorites state
class FavoritesStateReducer(private val favorites: List<Contact>) {
    fun reduce(state: ContactsState): ContactsState {
        return state.copy(favorites = favorites)
    }
}
