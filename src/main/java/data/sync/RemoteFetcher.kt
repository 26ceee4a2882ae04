/*
 * Wraps a suspend conversion function as a SyncSource, passing each remote value straight to it.
 */
package data.sync

import app.chat.rows.ConversionRemoteResponse
import app.sync2.SyncSource

internal class RemoteFetcher<N : Any?, T>(
    private val fetch: suspend (N) -> ConversionRemoteResponse<T>
) : SyncSource<N, T> {
    override suspend fun sync(remote: N): ConversionRemoteResponse<T> = fetch(remote)
}
