/*
 * Records one group action, with its receipt time, receiver and optional sender, as a GroupItem
 * subtype.
 */
package uk.co.prilano.horizon.domain.entities.core

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer

/**
 * A null senderId allows events that have no sender.
 */
@Serializable
data class GroupEvent(
    val id: String,
    @Serializable(LocalDateTimeSerializer::class)
    val received: LocalDateTime,
    val senderId: String?,
    val receiverId: String,
    val action: String,
) : GroupItem()
