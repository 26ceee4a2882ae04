/*
 * Logs an error from the view model through Timber, tagged with the view model's name.
 */
package favorites2

import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel
import timber.log.Timber

internal fun FavoritesViewModel.listenErrorHandler(throwable: Throwable) {
    val logger = Timber.Forest
    // A Timber tag applies only to the next log call, so it must come right before e.
    logger.tag(viewModelName)
    logger.e(throwable)
}
