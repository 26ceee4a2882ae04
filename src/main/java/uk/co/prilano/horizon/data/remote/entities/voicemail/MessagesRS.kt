/*
 * Serializable response wrapper whose single messages field holds the decoded list of Message
 * entries.
 */
package uk.co.prilano.horizon.data.remote.entities.voicemail

import kotlinx.serialization.Serializable

@Serializable
data class MessagesRS(
    val messages: List<Message>
)
