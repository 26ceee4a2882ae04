/*
 * Serializable pairing of a socket string with an integer weight.
 */
package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.Serializable

@Serializable
data class Socket(
    val socket: String,
    val weight: Int
)
