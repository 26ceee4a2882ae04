/*
 * Declares the authentication operations the app calls: status and app-version checks, login with
 * or without a TOTP token, MFA registration and activation, logout and cache clearing, all
 * suspending and wrapped in Outcome, plus a Boolean database check and a synchronous, nullable
 * current-user lookup.
 */
package app.auth

import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.auth.User
import uk.co.prilano.horizon.domain.entities.mfa.RegisterMfa

interface AuthApi {
    suspend fun checkStatusEndpoint(): Outcome<Void>
    suspend fun isAppOutOfDate(version: Int): Outcome<Boolean>
    suspend fun login(username: String, password: String, rememberDevice: Boolean): Outcome<*>
    suspend fun registerMfa(): Outcome<RegisterMfa>
    suspend fun clearCache(isEnabled: Boolean): Outcome<*>
    suspend fun loginMfa(username: String, password: String, totpToken: String): Outcome<*>
    suspend fun activateMfa(resetToken: String): Outcome<*>
    suspend fun logout(refreshToken: String): Outcome<Void>
    suspend fun clearDatabaseIfUserIdChanged(currentUser: String?, token: String): Boolean
    fun getCurrentUser(): User?
}
