/*
 * Declares access to Label rows grouped by room: a streamed member list per room, bulk insert or
 * upsert, and a counted delete by room.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.Label
import kotlinx.coroutines.flow.Flow

interface LabelApi :
    CallDao<Label> {

    fun observeMembersByRoom(roomId: String): Flow<List<Label>>

    suspend fun insertAll(labels: List<@JvmWildcard Label>)

    suspend fun upsertAll(labels: List<@JvmWildcard Label>)

    /**
     * Returns the number of rows deleted.
     */
    suspend fun deleteByRoom(roomId: String): Int
}
