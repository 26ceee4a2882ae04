/*
 * Serializable client description whose type and version have fixed defaults, so callers need
 * supply only deviceId.
 */
package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.Serializable

@Serializable
data class Client(
    val type: String = "android-phone",
    val version: String = "1.0.0",
    val deviceId: String,
)
