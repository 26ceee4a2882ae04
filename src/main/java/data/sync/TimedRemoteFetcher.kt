/*
 * Adapts two suspend fetch lambdas to RemoteDataSource; the caller picks a full or since-time
 * fetch by choosing the method.
 */
package data.sync

import app.data.result.ApiResult
import app.sync2.RemoteDataSource
import java.time.Duration
import java.time.LocalDateTime

class TimedRemoteFetcher<RemoteResponse>(
    private val fetch: suspend () -> ApiResult<RemoteResponse>,
    private val fetchSince: suspend (LocalDateTime) -> ApiResult<RemoteResponse>
) : RemoteDataSource<RemoteResponse> {
    /**
     * Full fetch, which DataSyncer uses when no sync time is stored.
     */
    override suspend fun fetchRemote(): ApiResult<RemoteResponse> = fetch.invoke()

    // Queries from one millisecond before the given time.
    override suspend fun fetchRemoteSince(time: LocalDateTime): ApiResult<RemoteResponse> =
        fetchSince.invoke(time.minus(Duration.ofMillis(1)))
}
