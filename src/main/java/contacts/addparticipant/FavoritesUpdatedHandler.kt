/*
 * Takes a new favorites list, sorts it by contact name and writes it into the view model's state
 * through FavoritesStateReducer.
 */
package contacts.addparticipant

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data.AddParticipantContactsViewModel

// Lambda class for favorites updates
class FavoritesUpdatedHandler(private val viewModel: AddParticipantContactsViewModel) {
    suspend operator fun invoke(favourites: List<Contact>) {
        // sortedWith returns a new, stable-sorted list, so contacts with equal names keep their
        // incoming order.
        val sortedFavourites = favourites.sortedWith(ContactNameComparator())
        viewModel.updateState(FavoritesStateReducer(sortedFavourites)::reduce)
    }
}
