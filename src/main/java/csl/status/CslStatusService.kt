/*
 * Calls the status endpoint through StatusApi and always returns an ApiResult for the handled
 * cases instead of throwing. A 2xx response becomes Success. Any other response becomes ApiError
 * carrying the HTTP code. IO, serialization and illegal-argument exceptions become NetworkError,
 * ApiError or UnknownError, and each is logged under one fixed tag. Any other exception type
 * reaches the caller.
 */
package csl.status

import app.data.result.ApiResult
import java.io.IOException
import java.net.UnknownHostException
import kotlinx.serialization.SerializationException
import timber.log.Timber
import uk.co.prilano.horizon.data.remote.entities.status.StatusRS
import uk.co.prilano.horizon.domain.entities.ApiErrorBody
import uk.co.prilano.horizon.domain.entities.CheckCSLStatus

class CslStatusService constructor(private val api: StatusApi) : StatusService {

    companion object {
        private const val TAG = "CSLServiceStatus"
    }

    override suspend fun checkStatus(): ApiResult<StatusRS> {
        return try {
            val response = api.fetchStatus()

            // Retrofit's isSuccessful is true only for HTTP codes 200 to 299.
            if (response.isSuccessful) {
                ApiResult.Success(response.body() as StatusRS)
            } else {
                // Every non-2xx response uses UnableToRefreshToken; for example, a 503 yields
                // ApiError(UnableToRefreshToken, 503, response text).
                ApiResult.ApiError(
                    ApiErrorBody.UnableToRefreshToken,
                    response.code(),
                    response.toString()
                )
            }
        } catch (ex: IOException) {
            // UnknownHostException is logged as a plain message, while every other IOException is
            // logged as a CheckCSLStatus throwable; both cases return NetworkError.
            if (ex !is UnknownHostException) {
                // Timber.tag applies only to the next log call on this thread, so it must stay
                // directly before its Timber.e.
                Timber.tag(TAG)
                Timber.e(CheckCSLStatus("CSL status check network error: $ex"))
            } else {
                Timber.tag(TAG)
                Timber.e("CSL status check network error: $ex")
            }
            ApiResult.NetworkError(ex)
        } catch (ex: SerializationException) {
            Timber.tag(TAG)
            Timber.e(CheckCSLStatus("CSL status check SerializationException: $ex"))
            // No HTTP code exists for a parse failure, so -1 is passed, with the endpoint path as
            // the message.
            ApiResult.ApiError(ApiErrorBody.SerializationError, -1, "/csl/status")
        } catch (ex: IllegalArgumentException) {
            Timber.tag(TAG)
            Timber.e(CheckCSLStatus("CSL status check IllegalArgumentException: $ex"))
            ApiResult.UnknownError(ex)
        }
    }
}
