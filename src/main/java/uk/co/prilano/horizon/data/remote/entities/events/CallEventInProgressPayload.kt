/*
 * Serializable payload pairing a required integer replyTo with a required string sessionId.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class CallEventInProgressPayload(
    val replyTo: Int,
    val sessionId: String
)
