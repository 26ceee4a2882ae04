package app.data.result2

import app.data.result.ApiResult
import retrofit2.Response

/**
 * Wraps a suspending call that returns Response<T> into an ApiResult<T>.
 */
interface ResultFlowFactory {
    suspend fun <T> createResultFlow(
        block: suspend () -> Response<T>
    ): ApiResult<T>
}
