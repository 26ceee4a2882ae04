package app.calllog

import app.data.local.CallDao
import app.data.model.CallLogDto
import app.data.model.CallLogWithContact
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface ConversationApi :
    CallDao<CallLogDto> {

    fun observeCallLogsByNumber(number: String): Flow<List<CallLogWithContact>>

    fun observeCallLogs(): Flow<List<CallLogWithContact>>

    fun observeCallLogsByContactId(contactId: String): Flow<List<CallLogWithContact>>

    /**
     * Unlike the observe methods above, this is a one-shot paged read returning a plain list rather
     * than a Flow.
     */
    fun findCallLogsBefore(before: Long, limit: Int): List<CallLogWithContact>

    suspend fun insert(callLog: CallLogDto)

    suspend fun deleteAllCallLogs()

    suspend fun findOldestCallLogId(contactId: String): String?

    suspend fun findLatestCallLogId(contactId: String): String?

    suspend fun findLatestSyncedCallLogId(): String?

    suspend fun getLatestCallLogTime(): LocalDateTime?
}
