/*
 * Pairs a user string with their RemotePresence; decoding requires both fields, since neither has
 * a default.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemotePresence

@Serializable
data class PresenceWebSocketPayload(
        val user: String,
        val presence: RemotePresence
)
