/*
 * Declares local storage for groups, their members and group messages. Writes and single lookups
 * are suspend calls, and lists are watched through Flows. The paging reads
 * findGroupSummariesBefore and findGroupItemsBefore are plain functions, so they run on the
 * caller's thread.
 */
package app.favorites2

import history.ChatHistoryData
import app.data.model.LocalGroupHistory
import app.data.model.LocalGroupItem
import app.data.model.LocalGroupWithMembers
import app.data.model.LocalMessage
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface LocalDataStore {
    suspend fun setFlagged(groupId: String, contactId: String, flagged: Boolean)

    /**
     * Nullable result, unlike observeFavorite, whose Flow emits non-null values.
     */
    suspend fun findFavorite(id: String): LocalGroupWithMembers?

    fun observeExists(groupId: String, contactId: String): Flow<Boolean>

    fun observeFavorite(id: String): Flow<LocalGroupWithMembers>

    /**
     * Returns a non-null time even though groupId may be null.
     */
    suspend fun getModifiedTime(groupId: String?): LocalDateTime

    suspend fun renameFavorite(id: String, name: String)

    suspend fun deleteGroupHistory(id: String?)

    suspend fun listByGroup(groupId: String): List<LocalMessage>

    /**
     * Stored messages with the same id are replaced.
     */
    suspend fun saveMessages(messages: List<LocalMessage>)

    suspend fun setSynced(data: ChatHistoryData, merge: Boolean)

    /**
     * Like findGroupItemsBefore, this is not suspend: one page older than timestamp, newest first.
     */
    fun findGroupSummariesBefore(timestamp: LocalDateTime, count: Int): List<LocalGroupHistory>

    /**
     * Takes a nullable group id, unlike findFavorite and observeFavorite.
     */
    fun findGroupItemsBefore(id: String?, timestamp: LocalDateTime, limit: Int): List<LocalGroupItem>

    fun observeGroup(id: String?): Flow<List<LocalGroupItem>>

    fun observeAll(): Flow<List<LocalGroupHistory>>
}
