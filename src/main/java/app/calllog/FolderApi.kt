package app.calllog

import app.data.local.CallDao
import app.data.model.LocalMissedCall
import kotlinx.coroutines.flow.Flow

interface FolderApi :
    CallDao<LocalMissedCall> {

    fun observeCount(): Flow<Int>

    suspend fun deleteAll()

    /**
     * One-shot list; observeCount is the streamed alternative for just the total.
     */
    suspend fun fetchAll(): List<LocalMissedCall>

}
