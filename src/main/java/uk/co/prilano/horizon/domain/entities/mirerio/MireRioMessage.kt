/*
 * Holds one conference message for kotlinx serialization, with its sender embedded as a nested
 * participant object.
 */
package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id is renamed, to the JSON key "ID"; every other key matches its property name.
 */
@Serializable
data class MireRioMessage(
  @SerialName("ID") val id: String,
  val created: Long,
  val updated: Long,
  val conferenceID: String,
  val sentBy: MireRioParticipant,
  val content: String
)
