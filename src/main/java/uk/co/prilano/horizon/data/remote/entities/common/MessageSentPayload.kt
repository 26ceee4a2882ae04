/*
 * Holds a sent message's id and creation time, with the time handled by LocalDateTimeSerializer.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class MessageSentPayload(
    val id: String,
    @Serializable(with = LocalDateTimeSerializer::class) val createdDate: LocalDateTime
)
