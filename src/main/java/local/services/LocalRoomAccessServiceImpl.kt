/*
 * Wraps the room access request DAO behind CounterStore: delete one request by id, list all
 * requests, observe a count, and purge expired ones. The purge loads every request once, converts
 * each expiryDate with fromUtc, and deletes those earlier than the current local time.
 */
package local.services

import app.favorites2.CounterStore
import app.utils.AppExtensionsKt.fromUtc
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import timber.log.Timber
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalRoomAccessServiceImpl constructor(private val db: HorizonDB) : CounterStore {

    companion object;

    override suspend fun deleteRequest(requestId: String) =
        db.roomAccessRequestDao().deleteRequest(requestId)

    override suspend fun deleteAllThatHaveExpired() =
        db.roomAccessRequestDao().getAllRequests()
            .ifEmpty {
                // Timber.tag applies only to the next log call, so it is repeated before each
                // Timber.d.
                Timber.tag("LocalRoomAccessService")
                Timber.d("No requests in DB")
                // Returning an empty list makes the forEach below a no-op after logging.
                listOf()
            }
            .forEach { request ->
                if (fromUtc(request.expiryDate).isBefore(LocalDateTime.now())) {
                    Timber.tag("LocalRoomAccessService")
                    Timber.d("Room request expired: ${request.accessRequestId}")
                    // Each expired request is deleted by its own DAO call through deleteRequest.
                    deleteRequest(request.accessRequestId)
                } else {
                    Timber.tag("LocalRoomAccessService")
                    Timber.d("Not expired yet")
                }
            }

    override suspend fun getAllRequests() =
        db.roomAccessRequestDao().getAllRequests()

    override fun observeCount(): Flow<Int> = db.roomAccessRequestDao().getRoomAccessRequestCount()
}
