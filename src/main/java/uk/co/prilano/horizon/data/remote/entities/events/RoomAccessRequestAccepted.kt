/*
 * Event for an accepted room access request, carrying the owner contact; its serial name, not the
 * class name, labels it when encoded.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ROOM_ACCESS_REQUEST_ACCEPTED")
data class RoomAccessRequestAccepted(
    val payload: RoomAccessRequestAcceptedPayload,
) : ExternalEvent()
