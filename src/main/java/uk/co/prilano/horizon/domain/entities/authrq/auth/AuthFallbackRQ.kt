/*
 * Serializable login request carrying client details, a plain password and username.
 */
package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.Serializable

@Serializable
data class AuthFallbackRQ(
    val client: Client,
    val password: String,
    val username: String,
)
