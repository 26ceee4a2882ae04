/*
 * Passes the given timestamp to the remote source's getFavoritesSince and returns that outcome
 * unchanged, so any failure reaches the caller as is.
 */
package favorites4

import app.data.result.Outcome
import java.time.LocalDateTime
import uk.co.prilano.horizon.data.remote.entities.favorites.RemoteFavorite

class HandleLatestFavoritesTimestamp(
    private val provider: FavoritesProviderImpl
) {
    suspend operator fun invoke(timestamp: LocalDateTime): Outcome<List<RemoteFavorite>> =
        provider.remoteSource.getFavoritesSince(timestamp)
}
