/*
 * Reducer that sets the favourite button to inactive and leaves the rest of the state unchanged.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactState

internal object ClearFavoriteStateUpdate : (ContactState) -> ContactState {

    override fun invoke(state: ContactState): ContactState =
        state.copy(favoriteButtonState = FavoriteButton.STATE_INACTIVE)
}
