/*
 * Reducer that replaces the favorites list as given; FavoritesUpdatedHandler passes it already
 * sorted by name.
 */
package torvevio

import contactslist.ContactsState
import uk.co.prilano.horizon.domain.entities.core.Contact

class FavoritesStateUpdater(private val favorites: List<Contact>) :
    Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(favorites = favorites)
    }
}
