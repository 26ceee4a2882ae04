/*
 * Serializable wrapper around a single required integer replyTo, with no other fields.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class CallEventInviteSentResponsePayload(
    val replyTo: Int,
)
