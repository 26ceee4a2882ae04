/*
 * Serializable device record; type and OS default to null when absent from input.
 */
package uk.co.prilano.horizon.domain.entities.auth

import kotlinx.serialization.Serializable

@Serializable
data class Device(
    val deviceId: String,
    val version: String,
    val deviceType: String? = null,
    val deviceOs: String? = null
)
