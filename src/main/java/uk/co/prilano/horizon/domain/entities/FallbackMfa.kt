/*
 * Serializable data class pairing a fallback href with a TOTP token string.
 */
package uk.co.prilano.horizon.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class FallbackMfa(
    val href: String,
    val totpToken: String
)
