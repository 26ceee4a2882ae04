/*
 * Declares access to LocalRoom rows, read once by id or streamed as a nullable ItemState, and
 * written by upsert or update.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.ItemState
import app.data.model.LocalRoom
import kotlinx.coroutines.flow.Flow

interface ItemApi :
    CallDao<LocalRoom> {

    suspend fun getRoom(roomId: String): LocalRoom?

    fun observeRoom(roomId: String): Flow<ItemState?>

    suspend fun upsert(room: LocalRoom)

    suspend fun update(room: LocalRoom)
}
