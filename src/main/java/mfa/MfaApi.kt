/*
 * Declares two suspending remote calls, register and activate with a TOTP code, each returning an
 * ApiResult.
 */
package mfa

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.fma.RegisterMfaRS

interface MfaApi {
    suspend fun register(): ApiResult<RegisterMfaRS>
    suspend fun activate(totp: String): ApiResult<Void>
}
