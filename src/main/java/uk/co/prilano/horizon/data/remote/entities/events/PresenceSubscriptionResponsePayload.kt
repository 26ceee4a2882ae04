/*
 * Body of a presence subscription response: the replyTo string and its message.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class PresenceSubscriptionResponsePayload(
        val replyTo: String,
        val message: String
)
