/*
 * Serializable participant record that pairs an id and an externalId with a displayName.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantRS(
    val id: String,
    val externalId: String,
    val displayName: String
)
