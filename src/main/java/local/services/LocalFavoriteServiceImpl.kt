/*
 * Stores and reads favorites through HorizonDB. Writes go to its contact and favorite DAOs, and
 * reads come from its favorite DAO, either once through suspend calls or continuously as flows.
 */
package local.services

import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import app.data.model.LocalFavoriteWithContact
import app.favorites2.FavoriteDao
import app.favorites2.MappedLocalFavorites
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalFavoriteServiceImpl(
    private val db: HorizonDB
) : FavoriteDao {

    override suspend fun insertMappings(favorites: List<MappedLocalFavorites>) {
        // Mappings without a localContact add no contact, but their favorite is still inserted, so
        // the favorite list can be longer than the contact list.
        val contacts = favorites.mapNotNull { it.localContact }
        val localFavorites = favorites.map { it.localFavorite }
        // Contacts are inserted before the favorites that point at them, as two separate calls.
        db.contactDao().insertAll(contacts)
        db.favoriteDao().insertAll(localFavorites)
    }

    override suspend fun getLastModified(): LocalDateTime? {
        return db.favoriteDao().getOldestUpdatedDate()
    }

    override suspend fun getLastSynced(): LocalDateTime? {
        return db.favoriteDao().getLatestUpdatedDate()
    }

    override fun getAll(): Flow<List<LocalFavoriteWithContact>> {
        // Drops emissions equal to the previous list, such as when the query reruns but returns
        // the same favorites.
        return db.favoriteDao().getAll().distinctUntilChanged()
    }

    override fun observeMapping(contactId: String): Flow<LocalFavoriteWithContact?> {
        return db.favoriteDao().getByContactId(contactId)
    }

}
