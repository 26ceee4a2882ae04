package local.services

import app.data.model.CallLogWithContact
import app.data.model.LocalMissedCall
import app.favorites2.SyncStore
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime
import java.time.ZoneOffset
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalCallServiceImpl(private val database: HorizonDB): SyncStore {
    override fun findCallLogsBefore(timestamp: LocalDateTime, count: Int): List<CallLogWithContact> {
        // Treats the time as UTC, so 1970-01-01T00:00:01 gives 1000.
        val epochMillis = timestamp.toInstant(ZoneOffset.UTC).toEpochMilli()
        return database.callLogDao().findCallLogsBefore(epochMillis, count)
    }

    /**
     * There is no transaction, so a failure mid-list keeps the rows already written.
     */
    override suspend fun storeLogs(items: List<CallLogWithContact>) {
        for (c in items) {
            database.callLogDao().insert(c.callLog)
            // Logs without a contact store only the call log.
            if (c.contact != null) {
                database.contactDao().upsert(c.contact)
            }
        }
    }

    /**
     * Deletes every call log.
     */
    override suspend fun deleteAllCallLogs() {
        database.callLogDao().deleteAllCallLogs()
    }

    override suspend fun getLatestCallLogTime(): LocalDateTime? = database.callLogDao().getLatestCallLogTime()
    override fun observeMissedCallCount(): Flow<Int> = database.missedCallDao().observeMissedCallCount()
    override suspend fun findOldestCallLogId(contactId: String): String? = database.callLogDao().findOldestCallLogId(contactId)
    override suspend fun findLatestCallLogId(contactId: String): String? = database.callLogDao().findLatestCallLogId(contactId)
    /**
     * Returns all stored missed calls.
     */
    override suspend fun getAllMissedCalls(): List<LocalMissedCall> = database.missedCallDao().getAllMissedCalls()
    override suspend fun findLatestSyncedCallLogId(): String? = database.callLogDao().findLatestSyncedCallLogId()
    /**
     * Deletes every missed call.
     */
    override suspend fun deleteAllMissedCalls() {
        database.missedCallDao().deleteAllMissedCalls()
    }
    /**
     * Inserts the missed call, replacing one with the same id.
     */
    override suspend fun insertMissedCall(item: LocalMissedCall) {
        database.missedCallDao().insert(item)
    }
    override fun observeCallLogs(): Flow<List<CallLogWithContact>> = database.callLogDao().observeCallLogs()
    override fun observeCallLogsByNumber(number: String): Flow<List<CallLogWithContact>> =
        database.callLogDao().observeCallLogsByNumber(number)
    override fun observeCallLogsByContactId(contactId: String): Flow<List<CallLogWithContact>> =
        database.callLogDao().observeCallLogsByContactId(contactId)
}
