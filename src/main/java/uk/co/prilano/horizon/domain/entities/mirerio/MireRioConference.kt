/*
 * Conference record decoded with kotlinx.serialization: the id comes from JSON key "ID", and
 * omitted counts or flags default to null.
 */
package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MireRioConference(
    @SerialName("ID")
    val id: String,
    val videoAllowed: Boolean? = null,
    val participantCount: Int? = null,
    val videoParticipantCount: Int? = null
)
