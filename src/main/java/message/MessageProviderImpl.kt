/*
 * Holds outgoing chat messages in a local backup store and pushes them to the chat API later.
 * sendMessage only stores a new unsynced LocalMessage; trySendNonSyncedItems reads the stored
 * messages, drops the first 50 when there are more than 100, and walks the rest in order, sending
 * each due one. Every attempt writes its outcome back to the store, either server id and
 * confirmation or a higher retry count and next transmit time, so later runs resume from there.
 */
package message

import app.auth.AuthApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import app.favorites2.BackupStore
import app.data.model.LocalMessage
import app.data.model.LocalMessageSentReceived
import timber.log.Timber
import app.chat.remote.ChatByUserApi
import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.messages.MessageSentRS
import uk.co.prilano.horizon.data.remote.entities.sendmessage.SendMessageRQ
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.Room
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.UUID
import java.util.concurrent.CancellationException

/**
 * remoteDataSource posts messages, offlineMessageStore keeps local copies and their retry state,
 * and userRepository supplies the current user whose id becomes the sender.
 */
class MessageProviderImpl(
    private val remoteDataSource: ChatByUserApi,
    private val offlineMessageStore: BackupStore,
    private val userRepository: AuthApi,
) : MessageProvider {

    /**
     * Loads every stored message for userId, flags each as read, and hands the copies back to the
     * store in a single restoreAll call.
     */
    override suspend fun setAllMessagesAsRead(userId: String) {
        offlineMessageStore.restoreAll(
            items = offlineMessageStore.findBackups(id = userId).map { localMessage ->
                localMessage.copy(read = true)
            },
        )
    }

    /**
     * A failed batch cancels the caller's scope with SEND_ERROR, stopping other coroutines in it;
     * an empty store also counts as failure because sendAllOfflineMessages starts from false.
     */
    override suspend fun trySendNonSyncedItems(coroutineScope: CoroutineScope) {
        val offlineMessages = getFilteredOfflineMessages()
        if (sendAllOfflineMessages(offlineMessages)) {
            logMessage("Success sending All offline messages")
        } else {
            logMessage("Error trying to send offline messages")
            coroutineScope.cancel(SEND_ERROR)
        }
    }

    override suspend fun sendMessage(
        contact: Contact?,
        group: Group?,
        room: Room?,
        content: String,
    ) {
        val contactId = contact?.id
        val groupId = group?.id
        val roomId = room?.id
        // At least one target is required; when several are given, sendOfflineMessage later
        // prefers the contact, then the group, then the room.
        val isUnknownContact = contact == null && group == null && room == null

        if (isLocalUserMissing()) {
            Timber.tag("MessageProvider")
            Timber.e(ContactUnavailableException("Error sending message, no local user: $content"))
        } else if (isUnknownContact) {
            Timber.tag("MessageProvider")
            Timber.w("Unable to find a location to send message")
        }

        if (!isLocalUserMissing() && !isUnknownContact) {
            userRepository.getCurrentUser()?.userDetails?.id?.let { localUserId ->
                val traceId = UUID.randomUUID().toString()
                // The local- prefix marks an id the server has not issued; a successful send
                // replaces it with the server's id, while traceId stays the same across retries.
                val messageId = "local-${UUID.randomUUID()}"
                val sendTime = LocalDateTime.now(ZoneOffset.UTC)

                val offlineMessage = LocalMessage(
                    messageId = messageId,
                    senderId = localUserId,
                    recipientId = contactId,
                    groupId = groupId,
                    roomId = roomId,
                    content = content,
                    received = sendTime,
                    confirmed = false,
                    synced = false,
                    read = true,
                    traceId = traceId,
                )
                offlineMessageStore.restoreAll(items = listOf(offlineMessage))
            }
        }
    }

    /**
     * Example: with 120 stored messages the first 50 are deleted and the 70 from index 50 on are
     * returned; with exactly 100 nothing is deleted.
     */
    private suspend fun getFilteredOfflineMessages(): List<LocalMessageSentReceived> {
        val offlineMessages = offlineMessageStore.fetchBackups()
        // Maxing out at 100 offline messages
        return if (offlineMessages.size > 100) {
            // Above 100 stored messages, the first 50 are deleted and sending starts from
            // index 50.
            offlineMessageStore.deleteBackups(subList = offlineMessages.subList(0, 50))
            logMessage("Offline messages reached max. Deleting 50 out of 100")
            offlineMessages.subList(50, offlineMessages.size)
        } else
            offlineMessages
    }

    private fun isLocalUserMissing(): Boolean =
        userRepository.getCurrentUser()?.userDetails?.id == null

    private suspend fun processMessage(offlineMessageSentReceived: LocalMessageSentReceived): Boolean =
        sendOfflineMessage(offlineMessage = offlineMessageSentReceived).also { isSent ->
            if (isSent)
                logMessage("Success sending offline message ${offlineMessageSentReceived.message.messageId} ${offlineMessageSentReceived.message.txCount}")
            else
                logMessage("Error trying to resend message ${offlineMessageSentReceived.message.messageId} ${offlineMessageSentReceived.message.txCount}")
        }

    /**
     * Messages are handled in list order: a due message without the error flag is sent and its
     * result kept, while an errored one is deleted or reset without sending. The loop stops at the
     * first non-error message that leaves the flag false, including one not yet due when nothing
     * earlier succeeded, so the result reflects the last message actually sent.
     */
    private suspend fun sendAllOfflineMessages(offlineMessages: List<LocalMessageSentReceived>): Boolean {
        var sentSuccessfully = false
        for (offlineMessageSentReceived in offlineMessages) {
            val localMessage = offlineMessageSentReceived.message

            val transmitTime = localMessage.nextTransmitTime
            // A message with no nextTransmitTime is always due; otherwise it is due once the
            // current UTC time passes it.
            val timeForRetry =
                transmitTime?.let {
                    LocalDateTime.now(ZoneOffset.UTC).isAfter(it)
                } ?: true
            if (timeForRetry) {
                if (!localMessage.error) {
                    sentSuccessfully = processMessage(offlineMessageSentReceived)
                } else {
                    // Example: txCount 100, or first stored 31 days ago, means deletion; txCount 6
                    // stored yesterday gets its error and retry time cleared so the next run sends
                    // it.
                    val expired =
                        (localMessage.txCount >= 100) ||
                                LocalDateTime.now(ZoneOffset.UTC)
                                    .isAfter(localMessage.received.plusDays(30))
                    if (expired)
                        offlineMessageStore.deleteBackup(backup = localMessage)
                    else if (localMessage.error) {
                        offlineMessageStore.mergeBackups(
                            previous = localMessage,
                            current = localMessage.copy(error = false, nextTransmitTime = null),
                        )
                    }
                }
            }
            if (!sentSuccessfully && !localMessage.error)
                break
        }
        return sentSuccessfully
    }

    private suspend fun sendOfflineMessage(offlineMessage: LocalMessageSentReceived): Boolean = with(offlineMessage.message) {
        val contactId = recipientId
        val groupId = groupId
        val roomId = roomId
        // Recipient wins over group, and group over room; with none set the receiver is an empty
        // string.
        val url = when {
            contactId != null -> "chat/user/$contactId"
            groupId != null -> "group/$groupId/chat"
            roomId != null -> "room/$roomId/chat"
            else -> ""
        }

        val apiResult = remoteDataSource.sendMessage(
            receiver = url,
            request = SendMessageRQ(
                content = content,
                traceId = traceId,
            ),
        )

        val syncedMessage: LocalMessage

        if (apiResult is ApiResult.Success) {
            val payload = (apiResult.body as MessageSentRS).payload
            syncedMessage = copy(
                messageId = payload.id,
                received = payload.createdDate,
                confirmed = true,
            )
        } else {
            val newTxCount = txCount + 1
            // error is judged on the count before this attempt. Example: txCount 5 fails, becomes
            // 6, is flagged as error and waits 36 seconds; sendAllOfflineMessages then resets it
            // instead of sending.
            val error = txCount >= 5
            // Retry delay grows with the square of the attempts, capped at 512 seconds
            val transmitTime = if (newTxCount > 0) {
                LocalDateTime.now(ZoneOffset.UTC).plusSeconds(minOf(newTxCount * newTxCount, 512).toLong())
            } else
                null
            syncedMessage = copy(
                txCount = newTxCount,
                error = error,
                nextTransmitTime = transmitTime,
            )
        }
        offlineMessageStore.mergeBackups(previous = this, current = syncedMessage)

        apiResult is ApiResult.Success
    } // sendOfflineMessage

    /**
     * Emits whatever observeBackupCount reports; no filtering by read state happens here.
     */
    override fun observeUnreadCount(): Flow<Int> =
        offlineMessageStore.observeBackupCount()


    /**
     * Returns the store's unsent-count flow, not the backup count used by observeUnreadCount.
     */
    override suspend fun loadUnreadCount(): Flow<Int> {
        return offlineMessageStore.observeUnsentCount()
    }

    private fun logMessage(message: String) {
        Timber.tag("MessageProvider")
        Timber.d(message)
    }

    companion object {
        private val SEND_ERROR: CancellationException =
            CancellationException("Error trying to send message")
    }
}
