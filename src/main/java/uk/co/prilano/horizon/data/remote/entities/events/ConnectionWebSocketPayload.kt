/*
 * Holds the connection message text, which is required, so decoding fails when it is missing.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class ConnectionWebSocketPayload(
    val message: String
)
