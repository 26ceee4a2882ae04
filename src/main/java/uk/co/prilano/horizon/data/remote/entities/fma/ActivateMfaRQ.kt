/*
 * Serializable payload carrying one TOTP code as a string.
 */
package uk.co.prilano.horizon.data.remote.entities.fma

import kotlinx.serialization.Serializable

@Serializable
data class ActivateMfaRQ(
    val totp: String
)
