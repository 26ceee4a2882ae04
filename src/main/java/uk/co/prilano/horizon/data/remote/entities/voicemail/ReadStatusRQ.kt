/*
 * Request body with one ReadStatus field, encoded as that enum's "read" or "unread" name.
 */
package uk.co.prilano.horizon.data.remote.entities.voicemail

import kotlinx.serialization.Serializable

@Serializable
data class ReadStatusRQ(
    val readStatus: ReadStatus
)
