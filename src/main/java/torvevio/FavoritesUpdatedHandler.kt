/*
 * Takes a new favorites list, sorts it by contact name and stores the sorted copy in the view
 * model's state through FavoritesStateUpdater.
 */
package torvevio

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel

class FavoritesUpdatedHandler(
    private val viewModel: CallTorveVioViewModel
) {
    suspend operator fun invoke(favorites: List<Contact>) {
        viewModel.setState(
            FavoritesStateUpdater(favorites.sortedWith(ContactNameComparator()))
        )
    }
}
