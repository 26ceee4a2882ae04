/*
 * Enum that maps the JSON strings "read" and "unread" to READ and UNREAD when serialized.
 */
package uk.co.prilano.horizon.data.remote.entities.voicemail

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ReadStatus {
    @SerialName("read")
    READ,

    @SerialName("unread")
    UNREAD
}
