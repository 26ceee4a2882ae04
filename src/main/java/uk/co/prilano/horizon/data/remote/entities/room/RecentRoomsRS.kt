/*
 * Serializable wrapper whose payload field carries the list of RemoteRecentRoom entries.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable

@Serializable
data class RecentRoomsRS(
    val payload: List<RemoteRecentRoom>
)
