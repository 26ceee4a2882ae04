/*
 * Retrofit declaration of the token refresh POST, sent with API version 2 and a No-Authentication
 * flag header.
 */
package remote.token

import retrofit2.Response
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS

interface CslTokenApi {

    @Headers(
        "X-ApiVersion: 2",
        "No-Authentication: true"
    )
    @POST("authenticate/refresh")
    suspend fun refreshToken(@Header("Authorization") token: String): Response<AuthRS>

}
