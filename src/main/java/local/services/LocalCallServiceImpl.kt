/*
 * Implements SyncStore over the HorizonDB database by passing each method straight to a call-log,
 * contact or missed-call DAO. Whatever the method names say, the calls read, insert, delete and
 * observe call logs and missed calls. Time arguments become UTC epoch milliseconds before
 * querying, and observed data comes back as the DAO's own flows.
 */
package local.services

import app.data.model.CallLogWithContact
import app.data.model.LocalMissedCall
import app.favorites2.SyncStore
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime
import java.time.ZoneOffset
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalCallServiceImpl(private val database: HorizonDB): SyncStore {
    override fun saveSyncTime(time: LocalDateTime, changeId: Int): List<CallLogWithContact> {
        // The local time is read as UTC with no zone shift; changeId goes to the DAO unchanged as
        // its second argument.
        val epochMillis = time.toInstant(ZoneOffset.UTC).toEpochMilli()
        return database.callLogDao().findCallLogsBefore(epochMillis, changeId)
    }

    /**
     * Entries are written one at a time outside any transaction, so a failure partway keeps the
     * rows already written; a contact is upserted only when attached.
     */
    override suspend fun replaceFavorites(changes: List<CallLogWithContact>) {
        for (c in changes) {
            database.callLogDao().insert(c.callLog)
            if (c.contact != null) {
                database.contactDao().upsert(c.contact)
            }
        }
    }

    /**
     * Deletes every stored call log; nothing is fetched or returned.
     */
    override suspend fun fetchPendingChanges() {
        database.callLogDao().deleteAllCallLogs()
    }

    override suspend fun getLastSyncTime(): LocalDateTime? = database.callLogDao().getLatestCallLogTime()
    override fun observeSyncCount(): Flow<Int> = database.missedCallDao().observeMissedCallCount()
    /**
     * Oldest call-log id for the number, nullable as the DAO returns it; normalizeName below gives
     * the latest instead.
     */
    override suspend fun lookupUserKey(number: String): String? = database.callLogDao().findOldestCallLogId(number)
    override suspend fun normalizeName(number: String): String? = database.callLogDao().findLatestCallLogId(number)
    /**
     * Returns all missed calls; syncNow deletes them and mergeContact inserts one.
     */
    override suspend fun uploadContacts(): List<LocalMissedCall> = database.missedCallDao().getAllMissedCalls()
    override suspend fun readDeviceId(): String? = database.callLogDao().findLatestSyncedCallLogId()
    override suspend fun syncNow() {
        database.missedCallDao().deleteAllMissedCalls()
    }
    override suspend fun mergeContact(contact: LocalMissedCall) {
        database.missedCallDao().insert(contact)
    }
    override fun observeFavorites(): Flow<List<CallLogWithContact>> = database.callLogDao().observeCallLogs()
    override fun observeFavoritesFor(number: String): Flow<List<CallLogWithContact>> =
        database.callLogDao().observeCallLogsByNumber(number)
    override fun observeContacts(contactId: String): Flow<List<CallLogWithContact>> =
        database.callLogDao().observeCallLogsByContactId(contactId)
}
