package uk.co.prilano.horizon.domain.entities.core

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

/**
 * timestamp uses LocalDateTimeSerializer because kotlinx.serialization has no built-in
 * LocalDateTime serializer.
 */
@Serializable
data class GroupHistoryItem(
    @JvmField
    val id: String,
    val name: String,
    @Serializable(LocalDateTimeSerializer::class)
    val timestamp: LocalDateTime,
    val lastMessage: String,
    val unreadCount: Int
) : HistoryItem()
