/*
 * Declares storage of LocalRoomAccessRequest: an observable count, a suspend full read, and
 * suspend deletes by id or by expiry.
 */
package app.favorites2

import app.data.model.LocalRoomAccessRequest
import kotlinx.coroutines.flow.Flow

interface CounterStore {
    fun observeCount(): Flow<Int>

    suspend fun getAllRequests(): List<LocalRoomAccessRequest>

    suspend fun deleteRequest(requestId: String)

    suspend fun deleteAllThatHaveExpired()
}
