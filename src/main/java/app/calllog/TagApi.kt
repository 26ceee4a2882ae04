/*
 * Declares access to LocalRoomAccessRequest rows: a streamed count, a one-shot list, upsert of one
 * request and deletion by request id.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.LocalRoomAccessRequest
import kotlinx.coroutines.flow.Flow

interface TagApi :
    CallDao<LocalRoomAccessRequest> {

    fun getRoomAccessRequestCount(): Flow<Int>

    suspend fun deleteRequest(accessRequestId: String)

    /**
     * One-shot list; getRoomAccessRequestCount streams only the total.
     */
    suspend fun getAllRequests(): List<LocalRoomAccessRequest>

    suspend fun upsert(request: LocalRoomAccessRequest)
}
