/*
 * Bundles a chat message with its sender contact and an optional recipient id.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.common.RemoteMessage

/**
 * recipientId defaults to null, so input that lacks that key still decodes.
 */
@Serializable
data class ChatWebSocketPayload(
    val sender: RemoteContact,
    val message: RemoteMessage,
    val recipientId: String? = null
)
