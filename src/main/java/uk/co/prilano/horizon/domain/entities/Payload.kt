/*
 * Serializable wrapper holding a list of error strings. The errors key is required when decoding.
 */
package uk.co.prilano.horizon.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class Payload(
    val errors: List<String>
)
