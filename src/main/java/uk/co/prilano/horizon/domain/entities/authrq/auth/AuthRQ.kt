/*
 * Serializable login request with client details, a password hash, a username and an optional TOTP
 * that defaults to null.
 */
package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthRQ(
    val client: Client,
    val passwordHash: String,
    val username: String,
    val totp: String? = null,
)
