/*
 * Keeps the stored bearer token usable. It reads the expiry from the decoded token and, once that
 * has passed, refreshes through the remote token service, then stores the new bearer and refresh
 * tokens. Before storing them, the old and new tokens go to AuthApi.clearDatabaseIfUserIdChanged,
 * and a true result posts ShowLoading on the internal event bus. A failed refresh is reduced to a
 * readable summary for logging.
 */
package tokenauth

import app.auth.AuthApi
import app.auth.AuthMapper
import app.credentials.CredentialStoreInterface
import app.data.result.ApiResult
import app.events.ViewEvent
import app.internalevent.InternalEventBus
import java.time.LocalDateTime
import java.time.ZoneOffset
import timber.log.Timber
import remote.token.RemoteTokenService
import uk.co.prilano.horizon.domain.entities.ApiErrorBody
import uk.co.prilano.horizon.domain.entities.RefreshTokenError
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS

internal class TokenAuthServiceImpl(
    private val authStorage: CredentialStoreInterface,
    private val authRemote: RemoteTokenService,
    private val authMapper: AuthMapper,
    private val authApi: AuthApi,
    private val eventBus: InternalEventBus
) : TokenAuthService {

    /**
     * Builds a log summary: empty for Success, the error body's name plus its code for ApiError,
     * and the wrapped error for network and unknown failures.
     */
    private fun describeResult(result: ApiResult<AuthRS>): String = when (result) {
        is ApiResult.Success -> ""
        is ApiResult.ApiError -> {
            val summary = when (val body = result.body) {
                ApiErrorBody.CSLServerMissing -> "CSLServerMissing"
                is ApiErrorBody.ClientError -> "ClientError"
                is ApiErrorBody.Conflict -> "Conflict"
                ApiErrorBody.ExpiredToken -> "ExpiredToken"
                ApiErrorBody.InvalidApiKey -> "InvalidApiKey"
                ApiErrorBody.InvalidCredentials -> "InvalidCredentials"
                ApiErrorBody.InvalidToken -> "InvalidToken"
                ApiErrorBody.MissingApiKey -> "MissingApiKey"
                ApiErrorBody.MissingToken -> "MissingToken"
                is ApiErrorBody.MultipleErrors -> "MultipleErrors"
                is ApiErrorBody.RoomNoPermission,
                is ApiErrorBody.RoomNotCreated -> "RoomNoPermission"
                ApiErrorBody.SerializationError -> "SerializationError"
                is ApiErrorBody.UnknownAuthenticationError -> "UnknownAuthenticationError"
                ApiErrorBody.UnknownError -> "UnknownError"
                ApiErrorBody.WebSocketNotConnected -> "WebSocketNotConnected"
                ApiErrorBody.TOTPInvalidCode -> "TOTPInvalidCode"
                ApiErrorBody.TOTPLoginRequired -> "TOTPLoginRequired"
                is ApiErrorBody.TOTPRegistrationRequired -> "TOTPRegistrationRequired"
                ApiErrorBody.UnableToRefreshToken -> "UnableToRefreshToken"
            }
            "body: $summary, code: ${result.code}"
        }
        is ApiResult.NetworkError -> "NetworkError ${result.error}"
        is ApiResult.UnknownError -> "UnknownError ${result.error}"
        // Empty carries no detail, so it also gives an empty string, but in refreshToken it still
        // takes the failure branch.
        ApiResult.Empty -> ""
    }

    /**
     * Returns true when the token is still valid or was refreshed, and false when no usable token
     * is stored or the refresh failed.
     */
    override suspend fun refreshTokenIfNecessary(): Boolean {
        Timber.tag(TAG).d("Refreshing token if necessary")

        // An absent token and one AuthMapper cannot decode both count as Missing; expiresAt is
        // read as epoch seconds in UTC and only counts as Expired once the current time is
        // strictly after it.
        val status = authStorage.getBearerToken()?.let { authMapper.toUser(it) }?.let { user ->
            LocalDateTime.ofEpochSecond(user.expiresAt, 0, ZoneOffset.UTC).let { expiry ->
                expiry.isBefore(LocalDateTime.now(ZoneOffset.UTC)).let { expired ->
                    if (expired) {
                        TokenStatus.Expired
                    } else {
                        TokenStatus.Valid
                    }
                }
            }
        } ?: TokenStatus.Missing

        when (status) {
            TokenStatus.Expired -> {
                Timber.tag(TAG).i("Token is invalid, refreshing")
                // The expired case hands over entirely to refreshToken, whose result becomes this
                // method's result.
                return refreshToken()
            }
            TokenStatus.Missing -> {
                Timber.tag(TAG).w("Token not found")
                return false
            }
            TokenStatus.Valid -> {
                Timber.tag(TAG).i("Token is valid")
                return true
            }
        }
    }

    private suspend fun refreshToken(): Boolean {
        // A missing refresh token is still sent, as an empty string, instead of skipping the call.
        val refreshToken = authStorage.getRefreshToken().orEmpty()
        val result = authRemote.refreshToken(refreshToken)

        return when (result) {
            is ApiResult.Success -> {
                Timber.tag(TAG).i("Successfully refreshed token")
                // Read before the new token is stored, so clearDatabaseIfUserIdChanged receives the previous
                // token alongside the received one.
                val oldToken = authStorage.getBearerToken()
                val receivedToken = result.body.token

                // true when the database was cleared
                val isSuccess = authApi.clearDatabaseIfUserIdChanged(oldToken, receivedToken)

                // Both tokens are persisted whatever clearDatabaseIfUserIdChanged returned.
                authStorage.setBearerToken(receivedToken)
                authStorage.setRefreshToken(result.body.refreshToken)

                if (isSuccess) {
                    Timber.tag(TAG).w("The database was cleared, and DatabaseCleaned event is being posted.")
                    eventBus.postEvent(ViewEvent.ShowLoading)
                }

                true
            }
            else -> {
                Timber.tag(TAG).w("Unable to refresh token ${describeResult(result)}")
                // The error is only logged with its stack trace and is not thrown, so callers see
                // just false.
                val refreshException = RefreshTokenError(describeResult(result))
                Timber.tag(TAG).e(refreshException)
                false
            }
        }
    }

    companion object {
        private const val TAG = "TokenAuthService"
    }
}

/**
 * Result of checking the stored bearer token; refreshTokenIfNecessary uses it to choose between
 * refreshing, failing and succeeding.
 */
private enum class TokenStatus {
    Valid,
    Expired,
    Missing
}
