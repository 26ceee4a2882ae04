package app.calllog

import app.data.local.CallDao
import app.data.model.LocalMissedCall
import ja.f_2

interface FolderApi :
    CallDao<LocalMissedCall> {

    fun observeCount(): f_2<Int>

    suspend fun deleteAll()

    /**
     * One-shot list; observeCount is the streamed alternative for just the total.
     */
    suspend fun fetchAll(): List<LocalMissedCall>

}
