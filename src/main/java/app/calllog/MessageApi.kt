/*
 * Declares access to LocalMessage rows for direct, group and room messages: writes and deletes,
 * unread and unconfirmed lookups, nullable last-synced times, paged one-shot history reads, and
 * streams of messages and counts. Several reads return joined views such as
 * LocalMessageSentReceived and LocalGroupMessage rather than raw rows.
 */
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
     * upsertAll and upsert replace stored rows with the same id; insertAll keeps them.
     */
    suspend fun upsertAll(messages: List<@JvmWildcard LocalMessage>)

    suspend fun insertAll(messages: List<@JvmWildcard LocalMessage>)

    suspend fun upsert(message: LocalMessage)

    /**
     * delete takes one row and deleteMessages takes a list, while the deleteMessagesBy members
     * select rows by sender, room or group instead.
     */
    suspend fun delete(message: LocalMessage)

    suspend fun deleteMessages(messages: List<@JvmWildcard LocalMessage>)

    /**
     * The three unread lookups are scoped by contact, group or room id in turn, and each returns
     * raw LocalMessage rows.
     */
    suspend fun getUnreadDirectMessages(contactId: String): List<LocalMessage>

    suspend fun getUnreadGroupMessages(groupId: String): List<LocalMessage>

    suspend fun getUnreadRoomMessages(roomId: String): List<LocalMessage>

    /**
     * This returns the joined LocalMessageSentReceived view, while getUnconfirmedCount streams
     * only the total.
     */
    suspend fun getUnconfirmedMessages(): List<LocalMessageSentReceived>

    /**
     * The sync times are nullable; callers must handle a missing time.
     */
    suspend fun getLastSyncedTime(): LocalDateTime?

    suspend fun getLastSyncedGroupTime(groupId: String): LocalDateTime?

    suspend fun getLastSyncedDirectTime(senderId: String, receiverId: String): LocalDateTime?

    suspend fun getLastSyncedSenderTime(senderId: String): LocalDateTime?

    suspend fun deleteMessagesBySender(contactId: String)

    suspend fun deleteMessagesByRoom(roomId: String)

    suspend fun deleteMessagesByGroup(groupId: String)

    suspend fun deleteAllMessages()

    /**
     * Paged reads take the cutoff in epoch milliseconds and the page size as an Int.
     */
    fun getGroupMessagesBefore(groupId: String, before: Long, limit: Int): List<LocalGroupMessage>

    fun getDirectMessagesBefore(correspondentId: String, before: Long, limit: Int): List<LocalMessageSentReceived>

    fun observeDirectMessages(senderId: String): Flow<List<LocalMessageSentReceived>>

    fun observeRecentGroupMessages(groupId: String): Flow<List<LocalGroupMessage>>

    /**
     * Both counts are streams of Int, unlike the one-shot unread and unconfirmed lists above.
     */
    fun getUnreadCount(): Flow<Int>

    fun getUnconfirmedCount(): Flow<Int>
}
