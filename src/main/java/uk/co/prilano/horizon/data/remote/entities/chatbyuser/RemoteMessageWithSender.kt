/*
 * Pairs one RemoteMessage with the RemoteContact who sent it, as one item in
 * RemoteMessagesWithRecipient's list.
 */
package uk.co.prilano.horizon.data.remote.entities.chatbyuser

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.common.RemoteMessage

/**
 * Both properties lack defaults, so decoding fails if either field is missing.
 */
@Serializable
data class RemoteMessageWithSender(
    val message: RemoteMessage,
    val sender: RemoteContact
)
