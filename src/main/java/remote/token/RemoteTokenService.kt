/*
 * Contract for exchanging a token for a fresh AuthRS wrapped in ApiResult.
 */
package remote.token

import app.data.result.ApiResult
import uk.co.prilano.horizon.domain.entities.authrq.auth.AuthRS

interface RemoteTokenService {

    suspend fun refreshToken(token: String): ApiResult<AuthRS>
}
