package app.calllog

import app.data.local.CallDao
import app.data.model.LocalEvent
import app.data.model.LocalGroupEvent
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface AttachmentApi :
    CallDao<LocalEvent> {

    suspend fun fetchLastReceived(groupId: String): LocalDateTime?

    fun observeEvents(groupId: String): Flow<List<LocalGroupEvent>>

    /**
     * markSynced and markRead each take a single event id; there is no bulk form.
     */
    suspend fun markSynced(eventId: String)

    suspend fun markRead(eventId: String)

    fun fetchEvents(groupId: String, limit: Long, page: Int): List<LocalGroupEvent>
}
