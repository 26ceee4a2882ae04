/*
 * The ROOM_ACCESS_REQUEST serial name selects this ExternalEvent subclass, which wraps the request
 * payload.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ROOM_ACCESS_REQUEST")
data class RoomAccessRequest(val payload: RoomAccessRequestPayload) : ExternalEvent()
