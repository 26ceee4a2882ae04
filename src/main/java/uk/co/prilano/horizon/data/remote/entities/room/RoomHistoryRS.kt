/*
 * Serializable response pairing a list of RoomHistoryPayload entries with a Meta block.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.Meta

@Serializable
data class RoomHistoryRS(
    val payload: List<RoomHistoryPayload>,
    val meta: Meta
)
