package app.sync.store

import app.data.result.ApiResult

/**
 * Adapter that implements the [data.repository.RemoteSource] contract by delegating each call to the
 * fetch functions passed in.
 */
internal class RemoteSource<RemoteResponse>(
    private val latestFetcher: suspend () -> ApiResult<RemoteResponse>,
    private val nextFetcher: suspend (from: String?, to: String?) -> ApiResult<RemoteResponse>,
    private val previousFetcher: suspend (key: String?, since: String?) -> ApiResult<RemoteResponse>,
) : data.repository.RemoteSource<RemoteResponse> {

    /**
     * Fetches the latest items.
     *
     * @return The remote response.
     */
    override suspend fun fetchAll(): ApiResult<RemoteResponse> = latestFetcher()

    /**
     * Fetches items for one scope using [token].
     *
     * @param scope Scope/key for which items are being downloaded.
     * @param token Token passed along with [scope].
     * @return The remote response.
     */
    override suspend fun fetchByKey(scope: String?, token: String?): ApiResult<RemoteResponse> =
        previousFetcher(scope, token)

    /**
     * Fetches items between two values.
     *
     * @param from Lower bound of the desired item range.
     * @param to Upper bound of the desired item range.
     * @return The remote response.
     */
    override suspend fun fetchByRange(from: String?, to: String?): ApiResult<RemoteResponse> =
        nextFetcher(from, to)
}
