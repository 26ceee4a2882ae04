/*
 * Passes the given timestamp to the remote source's getFavoritesChangedSince, not
 * getFavoritesSince, and returns that outcome unchanged to the caller.
 */
package favorites4

import app.data.result.Outcome
import java.time.LocalDateTime
import uk.co.prilano.horizon.data.remote.entities.favorites.RemoteFavorite

class HandleOlderFavoritesTimestamp(
    private val provider: FavoritesProviderImpl
) {
    suspend operator fun invoke(timestamp: LocalDateTime) : Outcome<List<RemoteFavorite>> =
        provider.remoteSource.getFavoritesChangedSince(timestamp)

}
