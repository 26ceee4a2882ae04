/*
 * Wraps a chat payload as the ExternalEvent subtype serialized under the type name CHAT.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CHAT")
data class ChatExternalEvent(
    val payload: ChatWebSocketPayload
) : ExternalEvent()
