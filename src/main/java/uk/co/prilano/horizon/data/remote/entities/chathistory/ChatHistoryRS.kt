package uk.co.prilano.horizon.data.remote.entities.chathistory

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteMessageContactGroup

/**
 * Representation of remote chat history response entity
 */
@Serializable
data class ChatHistoryRS (
    val meta: ChatHistoryMeta,
    val payload: List<RemoteMessageContactGroup>
)
