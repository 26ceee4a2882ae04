package data.repository

import app.data.result.ApiResult
import java.time.LocalDateTime

/**
 * Both calls accept a null timestamp and wrap the outcome in ApiResult.
 */
interface TimedRemoteApi<RemoteResponse : Any> {
    companion object

    suspend fun fetchLatest(
        clientId: String,
        timestamp: LocalDateTime?
    ): ApiResult<RemoteResponse>

    suspend fun fetchHistory(
        clientId: String,
        timestamp: LocalDateTime?
    ): ApiResult<RemoteResponse>
}
