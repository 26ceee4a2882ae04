/*
 * Declares favorite storage: inserts take MappedLocalFavorites pairs while reads return
 * LocalFavoriteWithContact through Flows, plus two suspend timestamp reads that may return null.
 */
package app.favorites2

import app.data.model.LocalFavoriteWithContact
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface FavoriteDao {
    fun observeMapping(id: String): Flow<LocalFavoriteWithContact?>

    suspend fun insertMappings(items: List<MappedLocalFavorites>)

    suspend fun getLastModified(): LocalDateTime?

    fun getAll(): Flow<List<LocalFavoriteWithContact>>

    suspend fun getLastSynced(): LocalDateTime?
}
