/*
 * Declares the Retrofit endpoints for authentication and TOTP setup. Each suspend function POSTs
 * to a path relative to the client's base URL and returns the raw Response, so callers check the
 * status and error body themselves.
 */
package mfa2

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import uk.co.prilano.horizon.data.remote.entities.fma.ActivateMfaRQ
import uk.co.prilano.horizon.data.remote.entities.fma.RegisterMfaRS
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRQ
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS

interface MfaApi {
    @Headers(
        "X-ApiVersion: 2"
    )
    @POST("authenticate")
    suspend fun authenticate(@Body body: AuthRQ): Response<AuthRS>

    @POST("authenticate/totp/register")
    suspend fun registerTotp(): Response<RegisterMfaRS>

    @POST("authenticate/totp/activate")
    suspend fun activateTotp(@Body body: ActivateMfaRQ): Response<Void>
}
