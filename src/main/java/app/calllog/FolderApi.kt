package app.calllog

import app.data.local.CallDao
import app.data.model.LocalMissedCall
import kotlinx.coroutines.flow.Flow

interface FolderApi :
    CallDao<LocalMissedCall> {

    fun observeMissedCallCount(): Flow<Int>

    suspend fun insert(missedCall: LocalMissedCall)

    suspend fun deleteAllMissedCalls()

    /**
     * One-shot list; observeMissedCallCount is the streamed alternative for just the total.
     */
    suspend fun getAllMissedCalls(): List<LocalMissedCall>

}
