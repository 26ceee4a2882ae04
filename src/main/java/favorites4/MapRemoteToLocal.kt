/*
 * Turns one remote favourite into a local favourite record, paired with a contact entity that
 * entityMapper.toEntity builds, with both keyed by the remote contact's id.
 */
package favorites4

import app.data.model.LocalFavorite
import app.favorites2.MappedLocalFavorites
import uk.co.prilano.horizon.data.remote.entities.favorites.FavoriteState
import uk.co.prilano.horizon.data.remote.entities.favorites.RemoteFavorite

class MapRemoteToLocal(
    private val mapper: FavoritesProviderMapper,
    private val favorite: RemoteFavorite,
) {

    operator fun invoke() : MappedLocalFavorites {

        val contactEntity =
            mapper.entityMapper.toEntity(
                favorite.contact
            )


        // updatedDate falls back to createdDate when lastUpdated is null. synced is 1, and state
        // is stored as 0 for ADDED and 1 for DELETED.
        val localFavorite = LocalFavorite(
            favorite.contact.id,
            favorite.createdDate,
            updatedDate = favorite.lastUpdated ?: favorite.createdDate,
            contactId = favorite.contact.id,
            synced = 1,
            state = when(favorite.state){
                FavoriteState.ADDED -> 0
                FavoriteState.DELETED -> 1
            }
        )

        return MappedLocalFavorites(localFavorite, contactEntity)
    }


}
