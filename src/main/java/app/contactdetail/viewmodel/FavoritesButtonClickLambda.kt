/*
 * Handles a tap on the favourite button by acting on the button state already held in state.
 * Inactive only logs a warning, while add and remove call the favourites provider with the contact
 * id. Only a Failure outcome produces an error effect the user can see, and each direction uses
 * its own provider.
 */
package app.contactdetail.viewmodel

import app.data.result.Outcome
import timber.log.Timber

internal suspend fun ContactDetailViewModel.favoritesButtonClickLambda() {
    // When no contact is loaded, a click does nothing and nothing is logged.
    val contact = currentState.contact ?: return
    when (currentState.favoriteButtonState) {
        FavoriteButton.STATE_INACTIVE -> {
            val logger = Timber.Forest
            logger.tag(viewModelName)
            logger.w("This button should not be visible")
        }
        FavoriteButton.STATE_ADD -> {
            val logger = Timber.Forest
            logger.tag(viewModelName)
            logger.i("User clicked to add contact to favorites")
            // Success and Empty leave state untouched here, so the button state only changes
            // through a later setState.
            when (favoritesProvider.addFavorite(contact.id)) {
                is Outcome.Failure ->
                    playEffect(FavoriteAddErrorProvider)
                is Outcome.Success -> Unit
                Outcome.Empty -> Unit
            }
        }
        FavoriteButton.STATE_REMOVE -> {
            val logger = Timber.Forest
            logger.tag(viewModelName)
            logger.i("User clicked to remove contact from favorites")
            // This mirrors the add branch but calls removeFavorite and plays its own error
            // provider on Failure.
            when (favoritesProvider.removeFavorite(contact.id)) {
                is Outcome.Failure ->
                    playEffect(FavoriteRemoveErrorProvider)
                is Outcome.Success -> Unit
                Outcome.Empty -> Unit
            }
        }
    }
}
