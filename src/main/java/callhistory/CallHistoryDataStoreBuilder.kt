package callhistory

import app.connectivity.InternetStateProvider
import app.data.model.CallLogWithContact
import app.favorites2.SyncStore
import app.stores.convertors.CallConversions
import app.sync.store.DataStoreSyncFunctions
import data.repository.EntityCache
import app.sync.store.RemoteSource
import data.repository.SyncRepository
import app.voicemail.VoicemailApi
import impl.DataStoreCallsImpl
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.domain.entities.core.CallLog

/**
 * Builds the [DataStoreCallsImpl] for [CallLog] records.
 *
 * It combines the [InternetStateProvider], the [CoroutineDispatcher], the remote
 * call log API, the local call log store and the mapper between them into the
 * `DataStoreSyncFunctions`, `RemoteSource` and `SyncRepository` that the data
 * store needs.
 */
class CallHistoryDataStoreBuilder(
    private val dispatcher: CoroutineDispatcher,
    private val internetStateProvider: InternetStateProvider,
    private val apiService: VoicemailApi,
    private val callLogDao: SyncStore,
    private val mapper: CallConversions
)
{
    /**
     * Creates the [EntityCache] for [CallLog] records, running in [scope].
     */
    fun build(scope: CoroutineScope): EntityCache<CallLog> {
        val dataStoreHelpers = DataStoreSyncFunctions(
            remoteCallLogsToEntities = mapper::mapRemoteCallLogs,
            localCallLogToEntities = mapper::mapLocalToDomain
        )

        // apiService is called only when DataStore invokes these lambdas. The by-number and
        // by-date fetches pass tracking through unchanged, while the full fetch passes null.
        val remoteSource = RemoteSource(
            latestFetcher = {
                apiService.getCallLogs(null)
            },
            nextFetcher = { number, tracking ->
                apiService.getCallLogsByNumber(number, tracking)
            },
            previousFetcher = { date, tracking ->
                apiService.getCallLogsByDate(date, tracking)
            }
        )

        // The key argument is dropped, so callLogDao pages by timestamp and count only. Each
        // lambda defers to callLogDao until the repository invokes it.
        val syncRepo = SyncRepository.create<List<CallLogWithContact>, CallLogWithContact>(
            pagesFlow = { callLogDao.observeFavorites() },

            saveStaticFn = { _, ts, count -> callLogDao.saveSyncTime(ts, count) },

            getSyncTimeFn = { callLogDao.getLastSyncTime() },

            buildKeyFn = { callLogDao.readDeviceId() },

            saveInputFn = { callLogDao.replaceFavorites(it) },

            saveProgressFn = { callLogDao.fetchPendingChanges() },
        )

        // Each call to build creates a separate store, so callers sharing one cache must keep
        // the returned instance.
        return DataStoreCallsImpl(
            InternetStateProvider = internetStateProvider,
            scope = scope,
            dispatcher = dispatcher,
            mapper = dataStoreHelpers,
            remoteDataSource = remoteSource,
            localDataSource = syncRepo
        )
    }
}
