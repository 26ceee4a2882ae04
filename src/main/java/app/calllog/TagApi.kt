package app.calllog

import app.data.local.CallDao
import app.data.model.LocalRoomAccessRequest
import ja.f_2

interface TagApi :
    CallDao<LocalRoomAccessRequest> {

    fun observeCount(): f_2<Int>

    suspend fun deleteById(configKey: String)

    /**
     * One-shot list; observeCount streams only the total.
     */
    suspend fun fetchAll(): List<LocalRoomAccessRequest>

}
