package app.data.model

import java.time.LocalDateTime

/**
 * [LocalMessage] represents a message sent/received by
 * the client.
 *
 * Each message has an associated Message ID, Sender ID,
 * Recipient ID, Group ID, Room ID, and a String content.
 *
 * Each message also has the following fields:
 *      - confirmed: Whether the message was confirmed
 *      - synced: Whether this message was synced
 *      - read: Whether this message was read
 *      - txCount: The number of times we've tried to transmit this message
 *      - error: Whether this message caused an error
 *      - nextTransmitTime: Next time to transmit this message
 *      - traceId: An ID used to trace this message
 *
 */
data class LocalMessage(
    val messageId: String,              // A unique ID for this message
    val senderId: String,               // The ID of the sender of this message
    val recipientId: String?,           // The recipient of this message, if any
    val groupId: String?,               // The group this message is directed to, if any
    val roomId: String?,                // The room this message was sent in, if any
    val content: String,                // The message text itself
    val received: LocalDateTime,        // The date/time of this message
    val confirmed: Boolean,             // Whether this message was confirmed
    val synced: Boolean,                // Whether this message was synced
    val read: Boolean,                  // Whether this message was read
    val txCount: Int = 0,               // The number of times we've tried to transmit this message
    val error: Boolean = false,         // Whether this message caused an error
    val nextTransmitTime: LocalDateTime? = null, // The next time we can transmit this message
    val traceId: String? = null         // An ID used to trace this message
) {
    /**
     * This companion has no members of its own. Extensions declared on LocalMessage.Companion are
     * called as LocalMessage.name(), so removing it stops any such extension from compiling.
     * Anything added here stays outside the data class's equals, hashCode, copy and toString,
     * which cover only the constructor fields.
     */
    companion object
}
