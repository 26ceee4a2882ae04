/*
 * Pairs a conference id, read from JSON key "ID", with a required video mode string.
 */
package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MireRioConferenceVideo(
    @SerialName("ID")
    val id: String,
    val videoMode: String,
)
