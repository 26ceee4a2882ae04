/*
 * Groups sender-tagged messages with one recipient contact, and serves as the payload of
 * ChatByUserRS.
 */
package uk.co.prilano.horizon.data.remote.entities.chatbyuser

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class RemoteMessagesWithRecipient(
    val messages: List<RemoteMessageWithSender>,
    val recipient: RemoteContact
)
