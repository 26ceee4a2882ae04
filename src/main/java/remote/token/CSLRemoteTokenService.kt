/*
 * Refreshes an auth token through CslTokenApi and turns the Retrofit outcome into an ApiResult. A
 * successful response becomes Success carrying its body. An unsuccessful response, or an
 * IOException, SerializationException or IllegalArgumentException from the call, becomes ApiError
 * with UnableToRefreshToken. Any other exception propagates to the caller.
 */
package remote.token

import app.data.result.ApiResult
import java.io.IOException
import kotlinx.serialization.SerializationException
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.ApiErrorBody
import uk.co.prilano.horizon.domain.entities.RefreshTokenError
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS

class CSLRemoteTokenService(private val api: CslTokenApi) : RemoteTokenService {

    override suspend fun refreshToken(token: String): ApiResult<AuthRS> {
        try {
            // The raw token gets the Bearer prefix here, and CslTokenApi sends the result as the
            // Authorization header.
            val response = api.refreshToken("Bearer $token")
            return if (response.isSuccessful) {
                ApiResult.Success(response.body() as AuthRS)
            } else {
                // $response uses the Response's toString, the same text that is returned below as
                // requestInfo.
                val errorMessage = "Unable to refresh token, error: $response"
                // Every failure path passes a RefreshTokenError with the cause text to Timber under
                // TAG before returning.
                Timber.tag(TAG)
                Timber.e(RefreshTokenError(errorMessage))
                // code comes from the response here, unlike the exception paths.
                ApiResult.ApiError(body = ApiErrorBody.UnableToRefreshToken,
                                   code = response.code(),
                                   requestInfo = response.toString())
            }
        } catch (ex: IOException) {
            // A network timeout lands here, since SocketTimeoutException is an IOException.
            val errorMessage = "Unable to refresh token, network error: $ex"
            Timber.tag(TAG)
            Timber.e(RefreshTokenError(errorMessage))
            // All exception paths report 401 with a fixed requestInfo, so their code alone does not tell
            // them apart from a rejected token.
            return ApiResult.ApiError(body = ApiErrorBody.UnableToRefreshToken,
                                      code = 401,
                                      requestInfo = "/csl/authenticate/refresh")
        } catch (ex: SerializationException) {
            // kotlinx SerializationException extends IllegalArgumentException, so this clause must
            // stay before the IllegalArgumentException one. Moved after it, these errors would be
            // caught there and logged with the generic IllegalArgumentException message.
            val errorMessage = "Unable to refresh token, SerializationException: $ex"
            Timber.tag(TAG)
            Timber.e(RefreshTokenError(errorMessage))
            return ApiResult.ApiError(body = ApiErrorBody.UnableToRefreshToken,
                                      code = 401,
                                      requestInfo = "/csl/authenticate/refresh")
        } catch (ex: IllegalArgumentException) {
            val errorMessage = "Unable to refresh token, IllegalArgumentException: $ex"
            Timber.tag(TAG)
            Timber.e(RefreshTokenError(errorMessage))
            return ApiResult.ApiError(body = ApiErrorBody.UnableToRefreshToken,
                                      code = 401,
                                      requestInfo = "/csl/authenticate/refresh")
        }
    }

    companion object {
        private const val TAG = "CSLTokenService"
    }
}
