package app.auth

import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.auth.User
import uk.co.prilano.horizon.domain.entities.mfa.RegisterMfa

interface AuthApi {
    /**
     * Void results carry no body, so only success or failure is meaningful.
     */
    suspend fun requestCode(): Outcome<Void>
    suspend fun checkCode(code: Int): Outcome<Boolean>
    suspend fun updateMfa(otp: String?, totp: String?, forceMfa: Boolean): Outcome<*>
    suspend fun startMfaRegistration(): Outcome<RegisterMfa>
    suspend fun setMfaEnabled(enabled: Boolean): Outcome<*>
    suspend fun registerDevice(deviceId: String, deviceToken: String, osUserId: String): Outcome<*>
    suspend fun deleteDevice(deviceId: String): Outcome<*>
    suspend fun refreshToken(refreshToken: String): Outcome<Void>
    suspend fun verifyPassword(currentToken: String?, newToken: String): Boolean
    /**
     * Unlike the other members, this is not suspending.
     */
    fun getCurrentUser(): User?
}
