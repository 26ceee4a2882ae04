/*
 * Serializable wrapper for a single room key string; it is not an ExternalEvent subtype.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class RoomAccessRoomKey(
    val roomKey: String
)
