package mfa

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.fma.RegisterMfaRS

interface MfaApi {
    suspend fun registerMfa(): ApiResult<RegisterMfaRS>
    /**
     * The response type carries no body, so only the ApiResult variant matters.
     */
    suspend fun removeMfa(mfaId: String): ApiResult<Void>
}
