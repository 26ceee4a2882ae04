/*
 * Serializable request body carrying message content and a traceId that may be null.
 */
package uk.co.prilano.horizon.data.remote.entities.sendmessage

import kotlinx.serialization.Serializable

@Serializable
data class SendMessageRQ(
    val content: String,
    val traceId: String?
)
