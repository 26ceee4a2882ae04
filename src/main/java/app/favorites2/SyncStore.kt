/*
 * Declares call-log sync storage: Flows of CallLogWithContact lists, either all of them or
 * filtered by name, and a Flow of a sync count; suspend reads of the sync time, device id, user
 * key and pending changes; and suspend writes of favorites and LocalMissedCall items.
 */
package app.favorites2

import app.data.model.CallLogWithContact
import app.data.model.LocalMissedCall
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface SyncStore {
    fun observeFavorites(): Flow<List<CallLogWithContact>>

    fun observeFavoritesFor(name: String): Flow<List<CallLogWithContact>>

    fun observeContacts(name: String): Flow<List<CallLogWithContact>>

    suspend fun getLastSyncTime(): LocalDateTime?

    suspend fun readDeviceId(): String?

    /**
     * Not a suspend function: one page of synced call logs older than timestamp, newest first.
     */
    fun saveSyncTime(timestamp: LocalDateTime, count: Int): List<CallLogWithContact>

    /**
     * Nullable result, as with readDeviceId and normalizeName.
     */
    suspend fun lookupUserKey(uid: String): String?

    suspend fun normalizeName(value: String): String?

    suspend fun fetchPendingChanges(): Any?

    suspend fun uploadContacts(): List<LocalMissedCall>

    suspend fun replaceFavorites(items: List<CallLogWithContact>)

    suspend fun mergeContact(item: LocalMissedCall)

    suspend fun syncNow()

    fun observeSyncCount(): Flow<Int>
}
