/*
 * Calls the TOTP register and activate endpoints through MfaApi and turns each outcome into an
 * ApiResult. A 2xx response becomes Success or Empty, a non-2xx response becomes ApiError with a
 * parsed body, and a thrown IOException, SerializationException or IllegalArgumentException
 * becomes NetworkError, ApiError or UnknownError. Both methods share this shape and differ only in
 * the request sent and the success value.
 */
package mfa2

import app.data.result.ApiResult
import app.data.result2.NetworkRequesterImpl
import java.io.IOException
import kotlinx.serialization.SerializationException
import uk.co.prilano.horizon.data.remote.entities.fma.ActivateMfaRQ
import uk.co.prilano.horizon.data.remote.entities.fma.RegisterMfaRS
import uk.co.prilano.horizon.domain.entities.ApiErrorBody

class CSLRemoteMfaService(
    private val api: MfaApi
) : mfa.MfaApi {
    override suspend fun register(): ApiResult<RegisterMfaRS> {
        return try {
            val response = api.registerTotp()

            if (response.isSuccessful) {
               ApiResult.Success(response.body()!!)
            } else {
                // A missing error body is passed as an empty string, so parseErrorBody still runs
                // with the HTTP status code.
                val error = NetworkRequesterImpl.parseErrorBody(
                    errorBody = response.errorBody()?.charStream()?.readText() ?: "",
                    code = response.code()
                )
                ApiResult.ApiError(error, response.code(), response.toString())
            }
        } catch (ioException: IOException) {
            ApiResult.NetworkError(ioException)
        } catch (serializationException: SerializationException) {
            // No response is in scope here, so a decoding failure is reported with code -1 and the
            // endpoint path as requestInfo.
            ApiResult.ApiError(
                body = ApiErrorBody.SerializationError,
                code = -1,
                requestInfo = "/authenticate/totp/register"
            )
        } catch (e: IllegalArgumentException) {
            ApiResult.UnknownError(e)
        }
    }

    override suspend fun activate(totp: String): ApiResult<Void> {
        return try {
            val response = api.activateTotp(ActivateMfaRQ(totp))

            if (response.isSuccessful) {
                // The activate call returns no body, so success is reported as ApiResult.Empty.
                ApiResult.Empty
            } else {
                val error = NetworkRequesterImpl.parseErrorBody(
                    errorBody = response.errorBody()?.charStream()?.readText() ?: "",
                    code = response.code()
                )
                ApiResult.ApiError(error, response.code(), response.toString())
            }
        } catch (ioException: IOException) {
            ApiResult.NetworkError(ioException)
        } catch (serializationException: SerializationException) {
            ApiResult.ApiError(
                body = ApiErrorBody.SerializationError,
                code = -1,
                requestInfo = "/authenticate/totp/activate"
            )
        } catch (e: IllegalArgumentException) {
            ApiResult.UnknownError(e)
        }
    }
}
