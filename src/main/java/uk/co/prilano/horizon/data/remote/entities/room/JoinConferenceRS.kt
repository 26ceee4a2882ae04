/*
 * Decoded join-conference response holding a single non-null host string.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable

@Serializable
data class JoinConferenceRS(
    val host: String
)
