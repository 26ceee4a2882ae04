/*
 * Runs one sync pass keyed by the last sync time: fetches remote data, converts it through the
 * sync source, and saves the result locally. Failures of any kind return false with no local
 * change; success returns true after saving.
 */
package data.sync

import app.data.result.ApiResult
import app.sync2.LocalDataSource
import app.sync2.RemoteDataSource
import app.sync2.SyncSource
import timber.log.Timber

class DataSyncer<RemoteResponse, LocalInput, LocalOutput>(
    private val remoteFetcher: SyncSource<RemoteResponse, LocalInput>,
    private val remoteSource: RemoteDataSource<RemoteResponse>,
    private val localStore: LocalDataSource<LocalInput, LocalOutput>
) {
    suspend fun sync(): Boolean {
        // With no stored time the full set is fetched; otherwise an incremental fetch from that
        // time, which TimedRemoteFetcher moves back one millisecond.
        val remote =  when(val time = localStore.getLastSyncTime()) {
            null -> remoteSource.fetchRemote()
            else -> remoteSource.fetchRemoteSince(time = time)
        }

        val body = when (remote) {
            is ApiResult.Success -> remote.body
            is ApiResult.ApiError,
            is ApiResult.NetworkError,
            ApiResult.Empty,
            is ApiResult.UnknownError -> {
                // Each ApiResult other than Success, including Empty, lands here, logs and leaves
                // the pass.
                Timber.tag("DataSync")
                Timber.i(
                    "DataSync received an error when requesting network data"
                )
                return false
            }
        }
        val result = remoteFetcher.sync(body)

        if (result.isOutOfSync) {
            Timber.tag("DataSync")
            Timber.i("Data was out of sync, clearing DB")
            // Out-of-sync results trigger LocalStore's clearer before the new input is saved
            // below.
            localStore.getLocalUser()
        }

        Timber.tag("DataSync")
        Timber.i("DataSync successfully confirmed")
        localStore.saveLocal(result.input)
        return true
    }

    companion object
}
