package app.sync2

import app.data.result.ApiResult
import java.time.LocalDateTime

/**
 * Remote side of a one-shot sync: everything, or what changed since a time.
 */
interface RemoteDataSource<RemoteResponse> {
    suspend fun fetchRemote(): ApiResult<RemoteResponse>

    suspend fun fetchRemoteSince(time: LocalDateTime): ApiResult<RemoteResponse>
}
