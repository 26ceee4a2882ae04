package app.calllog

import app.data.local.CallDao
import app.data.model.LocalRoomAccessRequest
import kotlinx.coroutines.flow.Flow

interface TagApi :
    CallDao<LocalRoomAccessRequest> {

    fun observeCount(): Flow<Int>

    suspend fun deleteById(configKey: String)

    /**
     * One-shot list; observeCount streams only the total.
     */
    suspend fun fetchAll(): List<LocalRoomAccessRequest>

}
