/*
 * Chat variant of a remote group event, wrapping its message payload.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CHAT")
data class ChatRemoteGroupEvent(val meta: ChatGroupEventMeta) : RemoteGroupEvent()
