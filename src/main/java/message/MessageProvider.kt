/*
 * Declares message operations: marking a user's messages read, queuing a message for a contact,
 * group or room, retrying unsynced ones within a caller's scope, and count flows.
 */
package message

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.Room

interface MessageProvider {

    suspend fun setAllMessagesAsRead(userId: String)

    fun observeUnreadCount(): Flow<Int>

    suspend fun trySendNonSyncedItems(coroutineScope: CoroutineScope)

    suspend fun sendMessage(contact: Contact?, group: Group?, room: Room?, content: String)

    suspend fun loadUnreadCount(): Flow<Int>
}
