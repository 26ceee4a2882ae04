/*
 * Converts favourites between remote, local-storage and domain forms. Domain contacts come from
 * the contact stored with each local favourite, passed through entityMapper. Remote favourites
 * become a LocalFavorite plus a contact entity via MapRemoteToLocal, while add/remove responses
 * become a LocalFavorite with no contact. The suspend functions do their mapping on the injected
 * dispatcher.
 */
package favorites4

import app.data.model.LocalFavorite
import app.data.model.LocalFavoriteWithContact
import app.favorites2.MappedLocalFavorites
import app.mappers.CurrentUserMapper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import uk.co.prilano.horizon.data.remote.entities.favorites.AddRemoveFavoriteRS
import uk.co.prilano.horizon.data.remote.entities.favorites.FavoriteState
import uk.co.prilano.horizon.data.remote.entities.favorites.RemoteFavorite
import uk.co.prilano.horizon.domain.entities.core.Contact

class FavoritesProviderMapper(
    val dispatcher: CoroutineDispatcher,
    val entityMapper: CurrentUserMapper
) {

    suspend fun mapLocalToDomain(localList : List<LocalFavoriteWithContact>) : List<Contact> =
        withContext(dispatcher) {
            localList.map {
               entityMapper.toDomain(it.contact)
            }
        }

    fun mapRemoteToLocal(favorite: RemoteFavorite): MappedLocalFavorites = MapRemoteToLocal(this, favorite)()

    fun toDomainContact(localFavorite: LocalFavoriteWithContact?): Contact? = MapLocalToDomainNullable(localFavorite, this)()

    suspend fun mapRemoteAddRemoveToLocal(
        item: AddRemoveFavoriteRS
    ) : List<MappedLocalFavorites> =
        withContext(dispatcher) {
            // Unlike MapRemoteToLocal, which sets synced to 1 and uses lastUpdated, this record
            // gets synced = 0 and its created date as the updated date. Both id and contactId come
            // from contactUserId.
            val localFavorite = LocalFavorite(
                item.contactUserId,
                item.createdDate,
                updatedDate = item.createdDate,
                contactId = item.contactUserId,
                synced = 0,
                state = when(item.state){
                    FavoriteState.ADDED -> 0
                    FavoriteState.DELETED -> 1
                }
            )

            listOf(MappedLocalFavorites(localFavorite, null))
        }



}
