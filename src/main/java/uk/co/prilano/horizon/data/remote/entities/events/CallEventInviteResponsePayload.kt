/*
 * Serializable payload whose integer replyTo, sdp string and sessionId are all required.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class CallEventInviteResponsePayload(
    val replyTo: Int,
    val sdp: String,
    val sessionId: String
)
