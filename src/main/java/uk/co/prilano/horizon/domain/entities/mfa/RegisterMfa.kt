/*
 * Carries an MFA shared secret and its QR code, both serializable and parcelable so they can be
 * passed between Android components.
 */
package uk.co.prilano.horizon.domain.entities.mfa

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class RegisterMfa(
    val sharedSecret: String,
    val qrCode: String,
) : Parcelable
