/*
 * Declares three suspending remote reads, by key and layer, all, or by a start and end range, each
 * wrapped in ApiResult.
 */
package data.repository

import app.data.result.ApiResult

interface RemoteSource<RemoteResponse> {
    companion object;

    suspend fun fetchByKey(keyName: String?, layerId: String?): ApiResult<RemoteResponse>
    suspend fun fetchAll(): ApiResult<RemoteResponse>
    suspend fun fetchByRange(start: String?, end: String?): ApiResult<RemoteResponse>
}
