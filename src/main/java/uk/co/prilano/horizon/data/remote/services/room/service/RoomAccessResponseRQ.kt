/*
 * Serializable request body that sends a single Boolean accept value as the room access response.
 */
package uk.co.prilano.horizon.data.remote.services.room.service

import kotlinx.serialization.Serializable

@Serializable
data class RoomAccessResponseRQ(
    val accept: Boolean
)
