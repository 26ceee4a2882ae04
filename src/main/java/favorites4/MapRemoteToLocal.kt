package favorites4

import app.data.model.LocalFavorite
import app.favorites2.MappedLocalFavorites
import uk.co.prilano.horizon.data.remote.entities.favorites.ContactState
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


        val localFavorite = LocalFavorite(
            favorite.contact.userId,
            favorite.createdDate,
            updatedDate = favorite.lastUpdated ?: favorite.createdDate,
            serialisationAttribute = favorite.contact.userId,
            shouldSync = 1,
            state = when(favorite.state){
                ContactState.Active -> 0
                ContactState.Deleted -> 1
            }
        )

        return MappedLocalFavorites(localFavorite, contactEntity)
    }


}
