package app.favorites2

import app.data.model.CallLogWithContact
import app.data.model.LocalMissedCall
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface SyncStore {
    fun observeCallLogs(): Flow<List<CallLogWithContact>>

    fun observeCallLogsByNumber(number: String): Flow<List<CallLogWithContact>>

    fun observeCallLogsByContactId(contactId: String): Flow<List<CallLogWithContact>>

    /**
     * Nullable, so callers must handle a missing sync time.
     */
    suspend fun getLatestCallLogTime(): LocalDateTime?

    suspend fun findLatestSyncedCallLogId(): String?

    /**
     * Not a suspend function: one page of synced call logs older than timestamp, newest first.
     */
    fun findCallLogsBefore(timestamp: LocalDateTime, count: Int): List<CallLogWithContact>

    suspend fun findOldestCallLogId(contactId: String): String?

    suspend fun findLatestCallLogId(contactId: String): String?

    suspend fun deleteAllCallLogs()

    suspend fun getAllMissedCalls(): List<LocalMissedCall>

    suspend fun storeLogs(items: List<CallLogWithContact>)

    suspend fun insertMissedCall(item: LocalMissedCall)

    suspend fun deleteAllMissedCalls()

    fun observeMissedCallCount(): Flow<Int>
}
