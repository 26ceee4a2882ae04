/*
 * Leaves search mode, clears the query and result contacts, and sets searchState to 1. It then
 * derives the empty-view and has-contacts flags from the view model's favorites.
 */
package favorites2

import app.contacts.list.ContactListState
import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel

internal class EmptyStateReducer(private val viewModel: FavoritesViewModel) : (ContactListState) -> ContactListState {
    /**
     * Favorites are read when the reducer runs, not when it is built; an empty list shows the
     * empty view and sets hasContacts false.
     */
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            isInSearchMode = false,
            searchState = 1,
            isEmptyViewVisible = viewModel.state.value.favorites.isEmpty(),
            hasContacts = viewModel.state.value.favorites.isNotEmpty(),
            searchQuery = "",
            searchContacts = listOf()
        )
}
