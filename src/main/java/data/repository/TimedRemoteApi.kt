package data.repository

import app.data.result.ApiResult
import java.time.LocalDateTime

/**
 * Both calls accept a null key and wrap the outcome in ApiResult.
 */
interface TimedRemoteApi<RemoteResponse : Any> {
    companion object;

    suspend fun fetchLatest(
        signUuid: String?,
        dateTime: LocalDateTime
    ): ApiResult<RemoteResponse>

    suspend fun fetchHistory(
        signUuid: String?,
        dateTime: LocalDateTime
    ): ApiResult<RemoteResponse>
}
