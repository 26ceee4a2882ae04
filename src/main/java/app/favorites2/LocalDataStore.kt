package app.favorites2

import history.ChatHistoryData
import app.data.model.LocalGroupHistory
import app.data.model.LocalGroupItem
import app.data.model.LocalGroupWithMembers
import app.data.model.LocalMessage
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface LocalDataStore {
    suspend fun setFlagged(name: String, phoneNumber: String, flagged: Boolean)

    suspend fun findFavorite(name: String): LocalGroupWithMembers?

    fun observeExists(phoneNumber: String, name: String): Flow<Boolean?>

    fun observeFavorite(name: String): Flow<LocalGroupWithMembers?>

    suspend fun getModifiedTime(name: String): LocalDateTime?

    suspend fun renameFavorite(oldName: String, newName: String)

    suspend fun deleteFavorite(oldName: String)

    suspend fun listByGroup(phoneNumber: String): List<LocalMessage>

    /**
     * Takes a star-projected list, so any element type compiles, and the Any? result is untyped.
     */
    suspend fun removeAll(items: List<*>): Any?

    suspend fun setSynced(itemData: ChatHistoryData, synced: Boolean)

    /**
     * Like updateTimestamp, this is not suspend and is typed Any, so callers get no typed result.
     */
    fun saveTimestamp(timestamp: LocalDateTime, category: Int): Any

    fun updateTimestamp(name: String, timestamp: LocalDateTime, category: Int): Any

    fun observeGroup(phoneNumber: String): Flow<List<LocalGroupItem>>

    fun observeAll(): Flow<List<LocalGroupHistory>>
}
