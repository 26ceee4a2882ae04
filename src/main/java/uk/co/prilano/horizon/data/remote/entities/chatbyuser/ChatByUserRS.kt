/*
 * Wraps the shared Meta block around a payload of messages with their recipient, decoded via
 * kotlinx.serialization.
 */
package uk.co.prilano.horizon.data.remote.entities.chatbyuser

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.Meta

@Serializable
data class ChatByUserRS(
    val meta: Meta,
    val payload: RemoteMessagesWithRecipient
)
