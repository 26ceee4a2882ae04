package callhistory

import app.connectivity.InternetStateProvider
import app.favorites2.SyncStore
import app.stores.convertors.CallConversions
import app.sync.store.DataStore
import app.sync.store.DataStoreSyncFunctions
import data.repository.EntityCache
import app.sync.store.RemoteSource
import data.repository.SyncRepository
import app.voicemail.VoicemailApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.domain.entities.core.CallLog

/**
 * Builds the [DataStore] for [CallLog] records.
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
            fetchAllRemote = {
                apiService.getCallLogs(null)
            },
            fetchRemoteByNumber = { number, tracking ->
                apiService.getCallLogsByNumber(number, tracking)
            },
            fetchRemoteByDate = { date, tracking ->
                apiService.getCallLogsByDate(date, tracking)
            }
        )

        // The first lambda argument is dropped, so callLogDao stores only the timestamp and
        // device. Each lambda defers to callLogDao until the repository invokes it.
        val syncRepo = SyncRepository(
            observeLocalFavorites = { callLogDao.observeFavorites() },

            saveSyncTime = { _, ts, device -> callLogDao.saveSyncTime(ts, device) },

            getLastSyncTime = { callLogDao.getLastSyncTime() },

            getDeviceId = { callLogDao.readDeviceId() },

            replaceAll = { callLogDao.replaceFavorites(it) },

            collectLocalPendingIds = { callLogDao.fetchPendingChanges() },
        )

        // Each call to build creates a separate DataStore, so callers sharing one cache must keep
        // the returned instance.
        return DataStore(
            internetStateProvider = internetStateProvider,
            applicationScope = scope,
            callDispatcher = dispatcher,
            dataStoreSyncFunctions = dataStoreHelpers,
            remoteSource = remoteSource,
            syncRepository = syncRepo
        )
    }
}
