/*
 * Describes one conference participant for kotlinx serialization; MireRioMessage nests one as its
 * sentBy sender.
 */
package uk.co.prilano.horizon.domain.entities.mirerio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a non-null String with no default, so decoding needs each key to be present.
 */
@Serializable
data class MireRioParticipant(@SerialName("ID") val id: String,
                                   val email: String,
                                   val externalID: String,
                                   val name: String)
