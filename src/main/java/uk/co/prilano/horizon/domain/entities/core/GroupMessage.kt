/*
 * Immutable serializable GroupItem subtype holding a message's content, ids, receive time, and
 * confirmed and read flags.
 */
package uk.co.prilano.horizon.domain.entities.core

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class GroupMessage(
    val content: String,
    val id: String,
    @Serializable(LocalDateTimeSerializer::class)
    val received: LocalDateTime,
    val senderId: String,
    val confirmed: Boolean,
    val read: Boolean
) : GroupItem()
