/*
 * Serializable metadata for a chat history response: an item count plus a Pagination value.
 */
package uk.co.prilano.horizon.data.remote.entities.chathistory

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.Pagination

@Serializable
data class ChatHistoryMeta(
    val count: Int,
    val pagination: Pagination
)
