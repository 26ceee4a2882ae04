package favorites2

import uk.co.prilano.horizon.ui.screens.favorites.data.FavoritesViewModel

/**
 * Suspends while the view model's favorites provider syncs favorites on screen entry.
 */
internal suspend fun FavoritesViewModel.screenEnteredCoroutine() {
    favoritesProvider.syncFavorites()
}
