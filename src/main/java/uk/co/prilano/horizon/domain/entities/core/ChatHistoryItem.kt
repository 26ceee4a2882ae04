/*
 * Holds one row of the chat history list: the contact, their name parts, avatar, presence, unread
 * count and last message text. The timestamp is (de)serialized through LocalDateTimeSerializer
 * because kotlinx.serialization has no built-in LocalDateTime support.
 */
package uk.co.prilano.horizon.domain.entities.core

import app.call.model.Presence
import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class ChatHistoryItem(
    @JvmField
    val contactId: String,
    val name: String,
    val firstName: String,
    val lastName: String,
    @Serializable(with = LocalDateTimeSerializer::class) val timestamp: LocalDateTime,
    val avatarUrl: String?,
    val presence: Presence,
    val unreadCount: Int,
    val lastMessage: String
) : HistoryItem()
