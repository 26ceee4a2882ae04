/*
 * Serializable payload holding a shared secret and QR code, both strings.
 */
package uk.co.prilano.horizon.data.remote.entities.fma

import kotlinx.serialization.Serializable

@Serializable
data class RegisterMfaRS(
    val sharedSecret: String,
    val qrCode: String
)
