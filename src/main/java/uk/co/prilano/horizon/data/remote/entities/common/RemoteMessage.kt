/*
 * Holds one received message from JSON; senderId may be missing and is then null, and received is
 * parsed by LocalDateTimeSerializer.
 */
package uk.co.prilano.horizon.data.remote.entities.common

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable

@Serializable
data class RemoteMessage(
    val id: String,
    val senderId: String? = null,
    val content: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val received: LocalDateTime,
)
