package app.data.model

import app.call.model.Presence
import java.time.LocalDateTime

/**
 * One one-to-one conversation: the other contact, the newest message and the unread count.
 */
data class ConversationSummary(
    override val id: String,
    val name: String,
    val firstName: String,
    val lastName: String,
    override val received: LocalDateTime,
    val avatarUrl: String?,
    val presence: Presence,
    val messageCount: Int,
    val content: String
) : LocalHistoryBase()
