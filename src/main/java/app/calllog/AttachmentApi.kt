/*
 * Declares access to stored LocalEvent rows: time lookups, streamed and paged LocalGroupEvent
 * reads, and deletion by room or parent.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.LocalEvent
import app.data.model.LocalGroupEvent
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface AttachmentApi :
    CallDao<LocalEvent> {

    suspend fun getLatestReceived(parentId: String): LocalDateTime?

    fun observeRecentEvents(groupId: String): Flow<List<LocalGroupEvent>>

    /**
     * This is a synchronous one-shot page, unlike the suspend members, so the caller decides which
     * thread runs it.
     */
    fun getEventsBefore(parentId: String, beforeMs: Long, limit: Int): List<LocalGroupEvent>

    suspend fun deleteByRoom(roomId: String)

    suspend fun deleteByParent(parentId: String)

    /**
     * Stored events with the same id are replaced.
     */
    suspend fun insertAll(events: List<@JvmWildcard LocalEvent>)
}
