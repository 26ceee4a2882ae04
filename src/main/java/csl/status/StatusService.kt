package csl.status

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.status.StatusRS

/**
 * Handles CSL service status checking.
 */
interface StatusService {

    /**
     * Checks the CSL service status.
     */
    suspend fun checkStatus(): ApiResult<StatusRS>
}
