/*
 * Sealed result of an API call: a decoded body, an empty result, a parsed error body with its
 * status code and request info, an IOException, or any other throwable.
 */
package app.data.result

import uk.co.prilano.horizon.domain.entities.ApiErrorBody
import java.io.IOException

sealed class ApiResult<out T> {
  data class Success<T>(val body: T) : ApiResult<T>()

  object Empty : ApiResult<Nothing>()

  data class ApiError(
    val body: ApiErrorBody,
    val code: Int,
    val requestInfo: String
  ) : ApiResult<Nothing>()

  data class NetworkError(val error: IOException) : ApiResult<Nothing>()

  data class UnknownError(val error: Throwable) : ApiResult<Nothing>()
}
