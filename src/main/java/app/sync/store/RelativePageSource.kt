/*
 * Implements the timed remote contract with two fetch functions, shifting the given time by one
 * millisecond so each request starts just outside the reference moment.
 */
package app.sync.store

import app.data.result.ApiResult
import data.repository.TimedRemoteApi
import java.time.Duration
import java.time.LocalDateTime

class RelativePageSource<RemoteResponse : Any>(
    private val backwardFetcher: suspend (key: String?, time: LocalDateTime) -> ApiResult<RemoteResponse>,
    private val forwardFetcher: suspend (key: String?, time: LocalDateTime) -> ApiResult<RemoteResponse>,
) : TimedRemoteApi<RemoteResponse> {

    /**
     * For a reference of 10:00:00.000, the forward fetcher receives 10:00:00.001.
     */
    override suspend fun fetchLatest(
        key: String?,
        dateTime: LocalDateTime,
    ): ApiResult<RemoteResponse> {
        // Fetch from one millisecond after the given time.
        return forwardFetcher(key, dateTime.plus(Duration.ofMillis(1L)))
    }

    /**
     * For the same reference, the backward fetcher receives 09:59:59.999.
     */
    override suspend fun fetchHistory(
        key: String?,
        dateTime: LocalDateTime,
    ): ApiResult<RemoteResponse> {
        // Fetch from one millisecond before the given time.
        return backwardFetcher(key, dateTime.minus(Duration.ofMillis(1L)))
    }
}
