package app.mappers

import app.data.model.LocalMessage
import uk.co.prilano.horizon.data.remote.entities.common.RemoteMessage
import uk.co.prilano.horizon.domain.entities.core.Message

/**
 * Maps chat messages between the server's, the database's and the app's forms.
 */
class ParticipantMapper {

    /**
     * A message from the server is stored unread; it counts as confirmed once synced.
     */
    fun toMessage(
        message: RemoteMessage,
        senderId: String,
        recipientId: String? = null,
        groupUUIDReference: String? = null,
        isSynced: Boolean,
        hasFailed: Boolean = false,
    ): LocalMessage = LocalMessage(
        messageId = message.id,
        senderId = senderId,
        recipientId = recipientId,
        groupId = groupUUIDReference,
        roomId = null,
        content = message.content,
        received = message.received,
        confirmed = isSynced,
        synced = isSynced,
        read = false,
        error = hasFailed,
    )

    fun toDomain(message: LocalMessage): Message = Message(
        message.content,
        message.messageId,
        message.received,
        message.senderId,
        message.recipientId,
        message.groupId,
        message.roomId,
        message.confirmed,
        message.synced,
        message.read,
    )
}
