package app.data.model

/**
 * Wrapper class pairing a message with its sender
 * and, if any, its recipient.
 */
data class LocalMessageSentReceived(
    val message: LocalMessage,
    val sender: ContactEntity,
    val recipient: ContactEntity?
)
