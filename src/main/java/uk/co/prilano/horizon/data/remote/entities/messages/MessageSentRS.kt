/*
 * Serializable response wrapping one MessageSentPayload, which decoding requires because it has no
 * default.
 */
package uk.co.prilano.horizon.data.remote.entities.messages

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.MessageSentPayload

@Serializable
data class MessageSentRS(
    val payload: MessageSentPayload
)
