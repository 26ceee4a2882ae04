/*
 * Declares the Retrofit endpoints for authentication, logout, client versioning and status. Each
 * is a suspend function returning a raw Response, so HTTP error codes reach the caller without a
 * thrown exception.
 */
package app.auth.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

import uk.co.prilano.horizon.data.remote.entities.status.StatusRS
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthFallbackRQ
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRQ
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS
import uk.co.prilano.horizon.domain.entities.client.ClientVersioningRS

interface CslAuthApi {

    /**
     * Only the two login calls send X-ApiVersion: 2; status and client-versioning send neither
     * custom header.
     */
    @Headers(
        "X-ApiVersion: 2", "No-Authentication: true"
    )
    @POST("authenticate")
    suspend fun authenticate(@Body rq: AuthRQ): Response<AuthRS>

    @GET("client-versioning")
    suspend fun getMinimumSupportedVersion(): Response<ClientVersioningRS>

    /**
     * Logout uses DELETE on the same path that login POSTs to, with the Authorization value
     * supplied by the caller.
     */
    @DELETE("authenticate")
    @Headers("No-Authentication: true")
    suspend fun logout(@Header("Authorization") authorization: String): Response<Void>

    @GET("status")
    suspend fun checkStatus(): Response<StatusRS>

    @Headers(
        "X-ApiVersion: 2", "No-Authentication: true"
    )
    /**
     * encoded = true leaves slashes in path unescaped, so a multi-segment path keeps its separate
     * segments.
     */
    @POST("{path}")
    suspend fun fallBackLogin(
        @Path(value = "path", encoded = true) path: String, @Body rq: AuthFallbackRQ
    ): Response<AuthRS>

}
