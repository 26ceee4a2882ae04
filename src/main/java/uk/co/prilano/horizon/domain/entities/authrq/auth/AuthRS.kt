/*
 * Serializable authentication response carrying a token and a refresh token as strings.
 */
package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthRS(
    val token: String,
    val refreshToken: String,
)
