/*
 * Declares access to stored LocalFavorite rows: nullable newest and oldest update times, a
 * streamed list of favorites joined with contacts, a streamed single lookup by contact id, and
 * bulk insert.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.LocalFavorite
import app.data.model.LocalFavoriteWithContact
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface ContactApi :
    CallDao<LocalFavorite> {

    suspend fun getLatestUpdatedDate(): LocalDateTime?

    fun getAll(): Flow<List<LocalFavoriteWithContact>>

    suspend fun getOldestUpdatedDate(): LocalDateTime?

    fun getByContactId(contactId: String): Flow<LocalFavoriteWithContact?>

    suspend fun insertAll(favorites: List<@JvmWildcard LocalFavorite>)
}
