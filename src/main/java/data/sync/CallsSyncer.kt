/*
 * Runs one sync pass: fetches remote data either in full or by a stored id, converts it through
 * the sync source, and saves the converted input locally. Any non-success result stops the pass
 * and returns false before local data is touched; otherwise the pass returns true after saving.
 */
package data.sync

import app.data.result.ApiResult
import app.sync2.LocalDataSource
import app.sync2.SyncSource
import data.repository.RemoteSource
import timber.log.Timber

class CallsSyncer<Remote, LocalInput, LocalOutput>(
    private val remoteFetcher: SyncSource<Remote, LocalInput>,
    private val source: RemoteSource<Remote>,
    private val localStore: LocalDataSource<LocalInput, LocalOutput>
) {
    suspend fun sync(): Boolean {
        // A null stored id means no earlier sync, so everything is fetched; otherwise the id goes
        // to fetchByKey as its second argument with null as the first.
        val remote =  when(val time = localStore.getLocalId()) {
            null -> source.fetchAll()
            else -> source.fetchByKey(null, time)
        }

        val body = when (remote) {
            is ApiResult.Success -> remote.body
            is ApiResult.ApiError,
            is ApiResult.NetworkError,
            ApiResult.Empty,
            is ApiResult.UnknownError -> {
                // Timber.tag sets the tag for the next log call only, so it is repeated before
                // each message.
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
            // With LocalStore this runs the clearer lambda, and it happens before saveLocal, so
            // the save comes after it.
            localStore.getLocalUser()
        }

        Timber.tag("DataSync")
        Timber.i("DataSync successfully confirmed")
        localStore.saveLocal(result.input)
        return true
    }

    companion object
}
