/*
 * Serializable group record pairing a string id and name with its GroupType.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class WebSocketGroup(
    val id: String,
    val name: String,
    val type: GroupType,
)
