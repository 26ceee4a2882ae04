/*
 * Serializable error payload pairing a numeric code with a textual reason.
 */
package uk.co.prilano.horizon.domain.entities.call

import kotlinx.serialization.Serializable

@Serializable
data class JanusError(
    val code: Int,
    val reason: String,
)
