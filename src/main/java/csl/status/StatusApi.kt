package csl.status

import api.x
import annotations.f_2
import uk.co.prilano.horizon.data.remote.entities.status.StatusRS

/**
 * CslStatusService maps each call's result and thrown exceptions into an ApiResult.
 */
interface StatusApi {

    @f_2("status")
    suspend fun fetchStatus(): x<StatusRS>
}
