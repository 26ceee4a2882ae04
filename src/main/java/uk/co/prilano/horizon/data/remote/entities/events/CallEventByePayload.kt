/*
 * Serializable payload: sessionId is required, while replyTo and response default to null when
 * absent.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class CallEventByePayload(
    val replyTo: String? = null,
    val response: String? = null,
    val sessionId: String
)
