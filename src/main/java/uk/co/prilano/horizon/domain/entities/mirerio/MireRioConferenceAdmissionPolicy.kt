/*
 * Pairs a conference id, read from JSON key "ID", with a required admission policy string.
 */
package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MireRioConferenceAdmissionPolicy(
    @SerialName("ID")
    val id: String,
    val admissionPolicy: String
)
