package favorites4

import app.data.model.LocalFavorite
import app.data.model.LocalFavoriteWithContact
import app.favorites2.MappedLocalFavorites
import app.mapper.ContactMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import uk.co.prilano.horizon.data.remote.entities.favorites.AddRemoveFavoriteRS
import uk.co.prilano.horizon.data.remote.entities.favorites.ContactState
import uk.co.prilano.horizon.domain.entities.core.Contact

class FavoritesProviderMapper(
    val dispatcher: CoroutineDispatcher,
    val entityMapper: ContactMapper
) {

    suspend fun mapLocalToDomain(localList : List<LocalFavoriteWithContact>) : List<Contact> =
        withContext(dispatcher) {
            localList.map {
               entityMapper.toDomain(it.contact)
            }
        }

    suspend fun mapRemoteAddRemoveToLocal(
        item: AddRemoveFavoriteRS
    ) : List<MappedLocalFavorites> =
        withContext(dispatcher) {
            // shouldSync is 0 here but 1 in MapRemoteToLocal. Both dates take the response
            // timestamp.
            val localFavorite = LocalFavorite(
                item.userId,
                item.timestamp,
                updatedDate = item.timestamp,
                serialisationAttribute = item.userId,
                shouldSync = 0,
                state = when(item.state){
                    ContactState.Active -> 0
                    ContactState.Deleted -> 1
                }
            )

            // Always a single entry, with no contact entity.
            listOf(MappedLocalFavorites(localFavorite, null))
        }



}
