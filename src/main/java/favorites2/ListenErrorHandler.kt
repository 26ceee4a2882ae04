package favorites2

import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel

/**
 * Passes the view model name, then the throwable, to the same logger.
 */
internal fun FavoritesViewModel.listenErrorHandler(throwable: Throwable) {
    val logger = qb.a_2.a
    logger.p(viewModelName)
    logger.c(throwable)
}
