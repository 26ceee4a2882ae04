/*
 * Serializable payload carrying the text of a chat group event.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable

@Serializable
data class ChatGroupEventMeta(val message: String)
