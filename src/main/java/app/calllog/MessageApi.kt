package app.calllog

import app.data.local.CallDao
import app.data.model.LocalGroupMessage
import app.data.model.LocalMessage
import app.data.model.LocalMessageSentReceived
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface MessageApi :
    CallDao<LocalMessage> {

    /**
     * Nullable result; callers must handle a missing time.
     */
    suspend fun fetchNextTransmitTime(messageId: String): LocalDateTime?

    suspend fun fetchSentReceived(): List<LocalMessageSentReceived>

    suspend fun fetchLatestReceived(groupId: String, userId: String): LocalDateTime?

    fun observeGroupMessages(groupId: String): Flow<List<LocalGroupMessage>>

    suspend fun fetchMessages(groupId: String): List<LocalMessage>

    suspend fun fetchLastSent(groupId: String): LocalDateTime?

    suspend fun purgeOld()

    /**
     * Status updates act on one message id at a time.
     */
    suspend fun markSent(messageId: String)

    suspend fun markConfirmed(messageId: String)

    suspend fun markRead(messageId: String)

    fun observeUnreadCount(): Flow<Int>

    fun observeTotalCount(): Flow<Int>

    /**
     * Paged reads take limit as a Long and page as an Int, matching the other Api interfaces.
     */
    fun fetchGroupMessages(groupId: String, limit: Long, page: Int): List<LocalGroupMessage>

    fun fetchSentReceivedPage(groupId: String, limit: Long, page: Int): List<LocalMessageSentReceived>

    fun observeSentReceived(groupId: String): Flow<List<LocalMessageSentReceived>>

    suspend fun fetchLatestTimestamp(): LocalDateTime?

    suspend fun fetchUnsent(limit: String): List<LocalMessage>

    suspend fun fetchByRoom(roomId: String): List<LocalMessage>
}
