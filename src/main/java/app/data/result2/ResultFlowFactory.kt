package app.data.result2

import api.ApiResponse
import app.data.result.ApiResult

/**
 * Wraps a suspending call that returns ApiResponse<T> into an ApiResult<T>.
 */
interface ResultFlowFactory {
    suspend fun <T> createResultFlow(
        block: suspend () -> ApiResponse<T>
    ): ApiResult<T>
}
