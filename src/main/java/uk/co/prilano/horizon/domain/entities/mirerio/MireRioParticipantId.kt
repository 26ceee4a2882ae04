package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Same fields as MireRioParticipant; declaration order doesn't affect JSON decoding by key.
 */
@Serializable
data class MireRioParticipantId(
  @SerialName("ID") val id: String,
  val externalID: String,
  val name: String,
  val email: String
)
