/*
 * Event for a rejected room access request, labelled ROOM_ACCESS_REQUEST_REJECTED when encoded,
 * whose body is the Denied payload.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ROOM_ACCESS_REQUEST_REJECTED")
data class RoomAccessRequestRejected(
    val payload: RoomAccessRequestDeniedPayload,
) : ExternalEvent()
