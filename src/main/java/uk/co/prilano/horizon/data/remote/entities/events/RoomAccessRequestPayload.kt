/*
 * Serializable record of a room access request: who asked, for which room, when it expires, and
 * the response.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import java.time.LocalDateTime
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

/**
 * LocalDateTimeSerializer is required because kotlinx.serialization has no built-in serializer for
 * java.time.LocalDateTime; the response is read from the access_request_response key.
 */
@Serializable
data class RoomAccessRequestPayload(
    val person: RemoteContact,
    val roomId: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val expiryDate: LocalDateTime,
    @SerialName("access_request_response")
    val accessRequestResponse: AccessRequestResponse,
)
