/*
 * Declares suspend calls for login, registration, token refresh, logout, status and client
 * version, each returning its response wrapped in ApiResult so callers branch on success or
 * failure.
 */
package remote.api

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.status.StatusRS
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS
import uk.co.prilano.horizon.domain.entities.client.ClientVersioningRS

interface RemoteApi {
    suspend fun login(email: String, password: String, uuid: String, clientVersion: String):
            ApiResult<AuthRS>
    suspend fun register(email: String, password: String, uuid: String, clientVersion: String):
            ApiResult<AuthRS>
    /**
     * Takes a token and an authorization flag in place of the email and password that login and
     * register take.
     */
    suspend fun refreshLogin(token: String, uuid: String, clientVersion: String, authorization: Boolean):
            ApiResult<AuthRS>
    /**
     * Typed as Void, so a success carries no usable body.
     */
    suspend fun logout(uuid: String): ApiResult<Void>
    suspend fun getStatus(): ApiResult<StatusRS>
    suspend fun getClientVersion(): ApiResult<ClientVersioningRS>
}
