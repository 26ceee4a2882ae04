/*
 * Handles sign-in, sign-out, MFA setup and client version checks against the remote auth and MFA
 * services, turning each ApiResult into an Outcome for callers. Both login paths hash the
 * password, need a push token, and on success go through handleSuccessfulLogin, which stores the
 * bearer and refresh tokens and then seeds server preferences and an own-contact row from the user
 * decoded out of the access token. Some API errors are sent on to fallbackLogin, which tries one
 * register call before giving up. Failures carry an extraInfo code so callers can tell the cases
 * apart, and logError reports everything except network errors.
 */
package app.auth

import app.call.model.Presence
import app.credentials.CredentialStoreInterface
import app.data.model.ContactEntity
import app.data.model.ContactFlags
import app.data.model.LocalCorrespondence
import app.data.result.ApiResult
import app.data.result.FailType
import app.data.result.Outcome
import app.favorites2.AddressStore
import app.fcm.FcmTokenProvider
import app.urls.PreferenceStore
import app.utils.md5Hash
import timber.log.Timber
import mfa.MfaApi
import remote.api.RemoteApi
import uk.co.prilano.horizon.domain.entities.ApiErrorBody
import uk.co.prilano.horizon.domain.entities.CheckStatusAndFallBackError
import uk.co.prilano.horizon.domain.entities.FallBackLoginError
import uk.co.prilano.horizon.domain.entities.GetMinimumSupportedVersionError
import uk.co.prilano.horizon.domain.entities.LoginError
import uk.co.prilano.horizon.domain.entities.LoginWithNullFCMTokenError
import uk.co.prilano.horizon.domain.entities.LogoutError
import uk.co.prilano.horizon.domain.entities.MfaActivationError
import uk.co.prilano.horizon.domain.entities.MfaRegistrationError
import uk.co.prilano.horizon.domain.entities.auth.User
import uk.co.prilano.horizon.domain.entities.mfa.RegisterMfa

/**
 * Stateless apart from the injected stores; every persistent effect goes through preferences,
 * serverPrefs or userRepository.
 */
class AuthProviderImpl(
    private val remoteAuth: RemoteApi,
    private val fcmService: MfaApi,
    private val userRepository: AddressStore,
    private val userStore: AuthMapper,
    private val preferences: CredentialStoreInterface,
    private val serverPrefs: PreferenceStore,
    private val fcmTokenProvider: FcmTokenProvider,
) : AuthApi {
    /**
     * Only network, API and unknown errors count as failure; any other result, such as Success or
     * Empty, returns Outcome.Empty.
     */
    override suspend fun logout(refreshToken: String): Outcome<Nothing> {
        val result = remoteAuth.logout(refreshToken)
        if (result is ApiResult.NetworkError ||
            result is ApiResult.ApiError ||
            result is ApiResult.UnknownError
        ) {
            logError(result, LogoutError(result.toString()))
            return Outcome.Failure()
        }
        return Outcome.Empty
    }

    /**
     * Decodes the stored bearer token into a User without a network call, and returns null when no
     * token is stored.
     */
    override fun getCurrentUser(): User? {
        val result = preferences.getBearerToken()

        if (result == null) {
            return null
        }

        return userStore.toUser(result).also {
            if (it == null) {
                // A stored token that no longer decodes is treated as unusable, so the stored
                // credentials are cleared and later calls see no user.
                preferences.clear(false)
            }
        }
    }

    /**
     * Get the minimum version which is allowed to work with the backend and compare it with [version].
     * @return true if new force update is needed.
     */
    override suspend fun isAppOutOfDate(version: Int): Outcome<Boolean> {
        val result = remoteAuth.getClientVersion()
        if (result is ApiResult.Success) {
            // Drops every non-digit character before parsing, so "2.14.0" becomes 2140 and is
            // compared with version as one integer. A value with no digits, or one too long for
            // Int, parses to null.
            val minimumVersion = result.body.android.minimumSupportedVersion.filter {
                    it.isDigit()
                }.toIntOrNull()
            if (minimumVersion != null) {
                return Outcome.Success(minimumVersion > version)
            } else {
                logError(
                    result,
                    GetMinimumSupportedVersionError("minimumSupportedVersion == null"),
                )
            }
        } else {
            logError(result, GetMinimumSupportedVersionError(result.toString()))
        }
        // Reached both when the call itself failed and when the version string held no usable
        // number.
        return Outcome.Failure()
    }

    /**
     * Passes totpToken to remoteAuth.login, so this is the second step after login has returned
     * the code that asks for TOTP.
     */
    override suspend fun loginMfa(username: String, password: String, totpToken: String): Outcome<Unit> {
        // Without a push token no request is sent at all.
        val fcmToken = fcmTokenProvider.getToken()
        if (fcmToken == null) {
            logError(null, LoginWithNullFCMTokenError())
            return Outcome.Failure()
        }
        val hashedPassword = password.md5Hash()
        when (val result = remoteAuth.login(username, hashedPassword, fcmToken, totpToken)) {
            is ApiResult.Success -> {
                handleSuccessfulLogin(result.body.token, result.body.refreshToken)
                return Outcome.Empty
            }

            is ApiResult.ApiError -> {
                Timber.tag(TAG)
                Timber.e("Failed to login as $username, error code: ${result.code}")
                // Checked before the TOTP body, so a 423 response gives extraInfo 6 whatever its
                // body is.
                if (result.code == 423) {
                    return Outcome.Failure(failType = FailType.FAILURE, extraInfo = 6)
                }
                // Gives extraInfo 5, the same code activateMfa and login return for this body.
                if (result.body == ApiErrorBody.TOTPInvalidCode) {
                    return Outcome.Failure(failType = FailType.FAILURE, extraInfo = 5)
                }
                logError(result, LoginError(result.toString()))
                // Any other API error goes to fallbackLogin, which gives a plain Failure unless
                // the body is UnknownAuthenticationError.
                return fallbackLogin(username, password, fcmToken, result)
            }

            is ApiResult.NetworkError -> {
                // Network errors are not logged here, and logError would skip them anyway.
                return Outcome.Failure(failType = FailType.NETWORK_ERROR)
            }

            else -> {
                Timber.tag(TAG)
                Timber.e("Failed to login as $username")
                logError(result, LoginError(result.toString()))
                return Outcome.Failure()
            }
        }
    }

    override suspend fun checkStatusEndpoint(): Outcome<Nothing> {
        val result = remoteAuth.getStatus()
        if (result is ApiResult.Success) {
            Timber.tag(TAG)
            Timber.d("Status health check reported no issues")
        } else {
            Timber.tag(TAG)
            Timber.d("Status health check reported issues")
            logError(result, CheckStatusAndFallBackError(result.toString()))
            return Outcome.Failure()
        }
        return Outcome.Empty
    }

    /**
     * Returns true only when a previous user could be decoded and its id differs from the new
     * token's id. Example: old id 7 and new id 9 clear; old id 7 and a new token that does not
     * decode also clear; no previous token never clears.
     */
    override suspend fun clearDatabaseIfUserIdChanged(currentUser: String?, token: String): Boolean {
        val oldId = currentUser?.let { userStore.toUser(it) }?.userDetails?.id
        val newId = userStore.toUser(token)?.userDetails?.id
        if (oldId == null || oldId == newId) {
            return false
        }
        Timber.tag(TAG)
        Timber.i("User id changed from $oldId to $newId, clearing DB..")
        // Goes through clearCache with true, which calls setAddressVisible(true) on the address
        // store.
        clearCache(isEnabled = true)
        return true
    }

    override suspend fun registerMfa(): Outcome<RegisterMfa> {
        val result = fcmService.register()
        if (result is ApiResult.Success) {
            return Outcome.Success(
                RegisterMfa(
                    sharedSecret = result.body.sharedSecret,
                    qrCode = result.body.qrCode,
                ),
            )
        } else if (result is ApiResult.ApiError) {
            logError(result, MfaRegistrationError(result.toString()))
            // The MFA service has its own result set here: API errors map to FAILURE, network
            // errors to NETWORK_ERROR and everything else to UNKNOWN.
            return Outcome.Failure(failType = FailType.FAILURE)
        } else if (result is ApiResult.NetworkError) {
            return Outcome.Failure(failType = FailType.NETWORK_ERROR)
        } else {
            logError(result, MfaRegistrationError(result.toString()))
            return Outcome.Failure(failType = FailType.UNKNOWN)
        }
    }

    override suspend fun activateMfa(resetToken: String): Outcome<Unit> {
        // Covers each ApiResult case the code lists, so the when returns on every branch with no
        // fallback.
        when (val result = fcmService.activate(resetToken)) {
            is ApiResult.Success -> return Outcome.Empty
            is ApiResult.Empty -> return Outcome.Empty
            is ApiResult.NetworkError -> return Outcome.Failure(failType = FailType.NETWORK_ERROR)
            is ApiResult.ApiError -> {
                if (result.body == ApiErrorBody.TOTPInvalidCode) {
                    return Outcome.Failure(failType = FailType.FAILURE, extraInfo = 5)
                }
                logError(result, MfaActivationError(result.toString()))
                return Outcome.Failure(failType = FailType.FAILURE)
            }

            is ApiResult.UnknownError -> {
                logError(result, MfaActivationError(result.toString()))
                return Outcome.Failure(failType = FailType.UNKNOWN)
            }
        }
    }

    override suspend fun login(username: String, password: String, rememberDevice: Boolean): Outcome<Unit> {
        val fcmToken = fcmTokenProvider.getToken()
        if (fcmToken == null) {
            logError(null, LoginWithNullFCMTokenError())
            return Outcome.Failure()
        }
        val hashedPassword = password.md5Hash()
        // Uses refreshLogin with rememberDevice; the TOTP path goes through loginMfa instead.
        when (val result = remoteAuth.refreshLogin(username, hashedPassword, fcmToken, rememberDevice)) {
            is ApiResult.Success -> {
                handleSuccessfulLogin(result.body.token, result.body.refreshToken)
                return Outcome.Empty
            }

            is ApiResult.ApiError -> {
                Timber.tag(TAG)
                Timber.e("Failed to login as $username, error code: ${result.code}")
                // Checked in this order: invalid code gives 5, TOTP required gives 4, registration
                // required gives 3. Only after these does an error reach fallbackLogin.
                if (result.body == ApiErrorBody.TOTPInvalidCode) {
                    return Outcome.Failure(extraInfo = 5)
                }
                if (result.body == ApiErrorBody.TOTPLoginRequired) {
                    return Outcome.Failure(extraInfo = 4)
                }
                if (result.body is ApiErrorBody.TOTPRegistrationRequired) {
                    // The fallback token is saved so the later MFA registration step can use it.
                    preferences.setTotpToken(result.body.fallback.totpToken)
                    return Outcome.Failure(extraInfo = 3)
                }
                logError(result, LoginError(result.toString()))
                return fallbackLogin(username, password, fcmToken, result)
            }

            else -> {
                Timber.tag(TAG)
                Timber.e("Failed to login as $username")
                logError(result, LoginError(result.toString()))
                return Outcome.Failure()
            }
        }
    }

    /**
     * Retries the login through the fallback call when the error body is an
     * [ApiErrorBody.UnknownAuthenticationError].
     */
    private suspend fun fallbackLogin(
        username: String,
        password: String,
        fcmToken: String,
        result: ApiResult.ApiError,
    ): Outcome<Unit> {
        Timber.tag(TAG)
        Timber.w(result.toString())

        val error = result.body
        // Only this body type holds the fallback href used for the retry; any other body ends as a
        // plain Failure.
        if (error is ApiErrorBody.UnknownAuthenticationError) {
            val fallbackResult = remoteAuth.register(username, password, fcmToken, error.fallback.href)
            if (fallbackResult is ApiResult.Success) {
                handleSuccessfulLogin(fallbackResult.body.token, fallbackResult.body.refreshToken)
                return Outcome.Empty
            } else if (fallbackResult is ApiResult.ApiError) {
                logError(fallbackResult, FallBackLoginError(fallbackResult.toString()))
                // extraInfo 2 lets callers tell invalid credentials apart from other fallback
                // errors.
                return if (fallbackResult.body is ApiErrorBody.InvalidCredentials) {
                    Outcome.Failure(extraInfo = 2)
                } else {
                    Outcome.Failure()
                }
            } else {
                logError(fallbackResult, FallBackLoginError(fallbackResult.toString()))
                return Outcome.Failure()
            }
        }
        return Outcome.Failure()
    }

    private suspend fun handleSuccessfulLogin(accessToken: String, refreshToken: String) {
        // The tokens are saved before decoding, so they stay stored even when the access token
        // does not decode and the rest is skipped.
        preferences.setBearerToken(accessToken)
        preferences.setRefreshToken(refreshToken)

        val user = userStore.toUser(accessToken) ?: return

        // Keeps only the server names, ordered by ServerPrefComparator, so the stored order
        // follows that comparator.
        serverPrefs.setItems(user.cslServers.sortedWith(ServerPrefComparator()).map { it.name })

        // Saves one contact for the signed-in user, with empty text fields and the capabilities
        // from the token, and passes selectOnly = true.
        userRepository.saveAddresses(
            listOf(
                ContactEntity(
                    user.userDetails.id,
                    "",
                    "",
                    "",
                    null,
                    LocalCorrespondence("", "", "", "", ""),
                    ContactFlags(
                        hasChat = user.userDetails.capabilities.chat,
                        hasVideo = user.userDetails.capabilities.video,
                        hasAudio = user.userDetails.capabilities.audio,
                        hasScreenShare = user.userDetails.capabilities.screenshare,
                        hasRoom = user.userDetails.capabilities.room,
                    ),
                    Presence.UNKNOWN,
                    true,
                ),
            ),
            selectOnly = true,
        )
    }

    /**
     * Returns Outcome.Empty whatever the store call does.
     */
    override suspend fun clearCache(isEnabled: Boolean): Outcome<Unit> {
        userRepository.setAddressVisible(isEnabled)
        return Outcome.Empty
    }

    private fun logError(result: ApiResult<*>?, exception: Exception) {
        // A null result is not a NetworkError, so errors passed with null, such as the missing
        // push token, are still logged.
        if (result !is ApiResult.NetworkError) {
            Timber.tag(TAG)
            Timber.e(exception)
        }
    }

    companion object {
        /**
         * Passed to Timber.tag right before each log call, so it applies to that next message.
         */
        private const val TAG = "AuthProvider"
    }
}
