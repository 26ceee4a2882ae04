/*
 * Keeps a newest-first in-memory list of sync items for one store key and publishes it as a state
 * flow, filled from the local repository and topped up from a remote API. Construction resets the
 * paging flags and subscribes handlers to internet and socket state. It also starts observing the
 * local repository and launches a start-up block built from this instance. Remote results are
 * saved locally through saveLocal, and the local observer then merges them into the list. Paging
 * backwards reads local rows before going remote, and two in-progress flags drop repeated
 * concurrent requests. A placeholder item in the list marks loading.
 */
package app.sync.store

import app.chat.rows.ConversionRemoteResponse
import app.chat.rows.SyncItem
import app.connectivity.InternetStateProvider
import data.repository.EntityCache
import data.repository.RemoteLocalSource
import data.repository.StoreType
import data.repository.SyncRepository
import data.repository.TimedRemoteApi
import app.data.result.ApiResult
import timber.log.Timber
import app.utils.toUtc
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DataStoreImpl<Remote : Any, LocalInput : Any, LocalOutput : Any, Entity : Any>(
    private val storeKey: String?,
    internetStateProvider: InternetStateProvider,
    private val coroutineScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
    private val entityMapper: RemoteLocalSource<Remote, LocalInput, LocalOutput, Entity>,
    private val remoteSource: TimedRemoteApi<Remote>,
    private val localSource: SyncRepository<LocalInput, LocalOutput>,
    private val isPaged: Boolean,
    private val storeType: StoreType
) : EntityCache<Entity> {
    /**
     * Becomes true on the first non-empty local emission; after that, empty emissions also
     * overwrite the list so removals reach observers.
     */
    private var hasLocalSync: Boolean = false

    /**
     * Set when a history fetch returns no data, or returns data not flagged out of sync; together
     * with hasAllOlderData it stops further backward paging.
     */
    private var reachedOldestRemoteData: Boolean = false

    /**
     * True once a local read returned fewer than PAGE_SIZE rows, i.e. no more local pages; decides
     * whether requestOlderData reads locally or goes remote.
     */
    private var hasAllOlderData: Boolean = false

    private var latestRequestInProgress: Boolean = false

    private var oldestRequestInProgress: Boolean = false

    /**
     * Read by isConnected together with socketConnected; both are written from outside this class.
     */
    internal var internetConnected: Boolean = false

    internal var socketConnected: Boolean = false

    /**
     * Starts with a single placeholder so observers see a loading state before any data arrives.
     */
    private val entitiesState =
        MutableStateFlow<List<SyncItem<Entity>>>(listOf(SyncItem.PlaceholderItem))

    /**
     * Moment of the last reset; overwriting updates drop content items dated at or after it.
     */
    private var lastUpdate: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)

    private var listenerJob: Job? = null

    /**
     * reset runs first so the flags and lastUpdate are fresh before any listener or start-up block
     * can read them.
     */
    init {
        reset()

        internetStateProvider.state.onEach(DataStoreListenInternetChanges(this)).launchIn(coroutineScope)
        internetStateProvider.sockets.onEach(DataStoreListenSocketChanges(this)).launchIn(coroutineScope)
        listenForLocalChanges()

        coroutineScope.launch(block = DataStoreStartCollectingData(this))
    }

    /**
     * USER stores are treated as connected whatever the internet and socket state.
     */
    private fun isConnected() = (internetConnected && socketConnected)
            || storeType == StoreType.USER

    /**
     * Null when the list holds no content items, which sends requestOlderData to a full load.
     */
    private fun oldestEntryTime(): LocalDateTime? =
        entitiesState.value
            .filterIsInstance<SyncItem.ContentItem<Entity>>()
            .minByOrNull { it.dateTime }?.dateTime

    private suspend fun readOlderLocalThenRemote(
        oldestTime: LocalDateTime
    ) {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Read older local then remote $oldestTime")

        val olderLocalData = localSource.saveLastSync(
            storeKey = storeKey,
            dateTime = oldestTime
        )

        // For example 25 rows against a page of 40 means the local history is exhausted.
        if (olderLocalData.size < PAGE_SIZE) {
            hasAllOlderData = true
        }

        if (olderLocalData.isNotEmpty()) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Older data found locally, populating")
            updateEntities(olderLocalData.map { entityMapper.storeLocal(it) })
        } else {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Local data not found, requesting update")

            // Nothing older is stored locally, so the page is fetched from remote history and
            // handled like any other older page.
            val response = remoteSource.fetchHistory(
                signUuid = storeKey,
                dateTime = oldestTime
            )

            requestOlderData(oldestTime, response)
        }
    }

    /**
     * A failed fetch only clears placeholders; a success is written locally, and the local
     * observer updates the list.
     */
    private suspend fun requestNewerData(remote: ApiResult<Remote>) {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Request newer data")

        if (remote !is ApiResult.Success) {
            removeLoadingItems()
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("DataStore received an error when requesting network data")
            return
        }

        val fetchedData: ConversionRemoteResponse<LocalInput> = entityMapper.fetchRemote(remote.body)

        // Out-of-sync wipes the list and reloads everything before the fetched rows are saved.
        if (fetchedData.isOutOfSync) {
            handleClientIsOutOfSync()
        }

        if (fetchedData.hasData) {
            localSource.saveLocal(fetchedData.input)
        } else {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("No newer data found")
        }
    }

    override fun observeEntities(): Flow<List<SyncItem<Entity>>> =
        entitiesState.asStateFlow()

    /**
     * Clears reachedOldestRemoteData so paging can resume, waits 200 ms, fetches the latest data,
     * then pages backwards if the list is still short.
     */
    override suspend fun requestUpdateAfterLosingConnection() {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Request after socket connected shouldRequestOlderData: ${shouldRequestOlderData()}")
        reachedOldestRemoteData = false
        delay(200)
        requestLatestData()

        if (shouldRequestOlderData()) {
            requestOlderData()
        }
    }

    /**
     * lastIndex + 1 equals the size, so the placeholder is appended at the end, and only when none
     * is present.
     */
    private fun addLoadingItem() {
        val entities = entitiesState.value.toMutableList()
        val hasPlaceholder = entities.filterIsInstance<SyncItem.PlaceholderItem>().isNotEmpty()
        if (hasPlaceholder) return

        entities.add(entities.lastIndex + 1, SyncItem.PlaceholderItem)
        entitiesState.value = entities
    }

    /**
     * Sorts newest first, then keeps the first item per uuid, so among duplicates the newest-dated
     * copy wins; equal dates keep list order because the sort is stable.
     */
    private fun distinctByKey(list: List<SyncItem<Entity>>) =
        list.sortedWith(DescendingTimestampComparator<Entity>())
            .distinctBy(SyncItem<*>::uuid)
            .toMutableList()

    /**
     * Saves a token for the key, empties the list, clears both completeness flags and reloads
     * everything from local and remote.
     */
    private suspend fun handleClientIsOutOfSync() {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Handle client is out of sync")
        localSource.saveToken(storeKey)
        entitiesState.value = emptyList()
        hasAllOlderData = false
        reachedOldestRemoteData = false
        getAllLocalThenRemote()
    }

    /**
     * reset cancels the old local listener before the reload, and a new listener is attached
     * afterwards.
     */
    override suspend fun invalidateListener() {
        reset()
        getAllLocalThenRemote()
        listenForLocalChanges()
    }

    private fun listenForLocalChanges() {
        listenerJob = localSource.observeLocal(storeKey).onEach { local ->
            val localData = local.map { entityMapper.storeLocal(it) }
            // An empty first emission is ignored, so the initial placeholder stays until real data
            // arrives.
            if (localData.isNotEmpty() || hasLocalSync) {
                hasLocalSync = true
                updateEntities(localData, overwrite = true)
            }
        }.launchIn(coroutineScope)
        listenerJob?.start()
    }

    private fun removeLoadingItems() {
        val entities = entitiesState.value.toMutableList()
        val hasPlaceholder = entities.filterIsInstance<SyncItem.PlaceholderItem>().isNotEmpty()
        if (!hasPlaceholder) return

        entities.removeIf { it is SyncItem.PlaceholderItem }
        entitiesState.value = entities
    }

    /**
     * Shows a placeholder while a fetched page is processed; the fetched rows are saved locally
     * and then read back with the same cutoff.
     */
    private suspend fun requestOlderData(
        oldestTime: LocalDateTime,
        remote: ApiResult<Remote>
    ) {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Requesting older data from $oldestTime")
        addLoadingItem()

        // On failure the placeholder is removed and the in-progress flag cleared so a later call
        // can retry.
        if (remote !is ApiResult.Success) {
            removeLoadingItems()
            oldestRequestInProgress = false
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("DataStore received an error when requesting network data")
            return
        }

        val fetchedData: ConversionRemoteResponse<LocalInput> = entityMapper.fetchRemote(remote.body)

        // An empty page means the remote side has nothing older, so paging is marked as reaching
        // the oldest remote data.
        if (!fetchedData.hasData) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("No older data found")
            removeLoadingItems()
            oldestRequestInProgress = false
            reachedOldestRemoteData = true
            return
        }

        // New rows were just saved, so the local history may again hold a full page.
        hasAllOlderData = false
        localSource.saveLocal(fetchedData.input)

        val olderLocalData = localSource.saveLastSync(
            storeKey = storeKey,
            dateTime = oldestTime
        )

        if (olderLocalData.size < PAGE_SIZE) hasAllOlderData = true

        if (olderLocalData.isNotEmpty()) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Older data found on local, populating")
            updateEntities(olderLocalData.map { entityMapper.storeLocal(it) })
        } else {
            // updateEntities normally clears this flag; with no rows to merge it is cleared here
            // instead.
            oldestRequestInProgress = false
        }

        // An out-of-sync page keeps the placeholder visible, since more remote data may follow.
        if (!fetchedData.isOutOfSync) {
            reachedOldestRemoteData = true
            removeLoadingItems()
        } else {
            addLoadingItem()
        }
    }

    /**
     * Does not clear the list or hasLocalSync; it only restarts the time mark and the paging and
     * request flags.
     */
    private fun reset() {
        lastUpdate = LocalDateTime.now(ZoneOffset.UTC)
        listenerJob?.cancel()
        listenerJob = null
        reachedOldestRemoteData = false
        hasAllOlderData = false
        latestRequestInProgress = false
        oldestRequestInProgress = false
    }

    /**
     * Synchronized so concurrent merges from the observer and paging calls don't overwrite each
     * other's list. For each update, any content item with the same uuid is removed; when
     * overwriting, content items dated at or after lastUpdate are also removed. For example
     * current [A at 09:00] merged with [A' at 09:30] keeps only A'. The overwrite pruning runs
     * inside the loop, so it never happens when updates is empty.
     */
    @Synchronized
    private fun updateEntities(
        updates: List<SyncItem<Entity>>,
        overwrite: Boolean = false
    ) {
        val current = entitiesState.value.toMutableList()

        updates.forEach { newItem ->
            current.removeIf { item ->
                when (item) {
                    is SyncItem.PlaceholderItem -> false
                    is SyncItem.ContentItem<*> -> item.uuid == newItem.uuid
                }
            }
            if (overwrite) {
                current.removeIf { item ->
                    removeOverlappingDataWhenSocketIsConnected(item)
                }
            }
        }

        current.addAll(updates)

        // When more than one item is present and the first one is a placeholder, it is dropped
        // before sorting.
        if (current.size > 1 && current.first() is SyncItem.PlaceholderItem) {
            current.removeAt(0)
        }

        val sorted = distinctByKey(current)

        entitiesState.value = sorted.toList()

        // Any merge ends an older-data request, which lets the next requestOlderData proceed.
        oldestRequestInProgress = false
    }

    /**
     * With lastUpdate at 10:00, a content item dated 10:05 matches and is dropped; placeholders
     * never match.
     */
    private fun removeOverlappingDataWhenSocketIsConnected(item: SyncItem<*>) =
        item is SyncItem.ContentItem<*> && item.dateTime >= lastUpdate

    /**
     * The list size includes placeholders; for example 12 items on a paged store is below 40, so
     * more is requested, while a non-paged store only needs 3.
     */
    private fun shouldRequestOlderData() =
        entitiesState.value.size < if (isPaged) PAGE_SIZE else HISTORY

    /**
     * Checks run in order: drop a duplicate call, stop when both local and remote history are
     * exhausted, then pick a source.
     */
    override suspend fun requestOlderData(): Unit = withContext(dispatcher) {
        if (oldestRequestInProgress) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Attempted to read oldest data twice, ignoring")
            return@withContext
        }

        if (hasAllOlderData && reachedOldestRemoteData) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Already has oldest data, no need to request more")
            return@withContext
        }

        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Requesting oldest data")
        oldestRequestInProgress = true
        val oldestTime = oldestEntryTime()

        when {
            oldestTime == null -> getAllLocalThenRemote()

            // Local pages are tried before any remote call, so this branch needs no connection.
            !hasAllOlderData -> readOlderLocalThenRemote(oldestTime.toUtc())

            !isConnected() -> {
                oldestRequestInProgress = false
                Timber.tag("DataStore - ${storeType.name}")
                Timber.d(
                    "Attempted to read oldest data without connection" +
                            " internet:$internetConnected socket:$socketConnected, ignoring"
                )
            }

            else -> {
                val remote = remoteSource.fetchHistory(
                    signUuid = storeKey,
                    dateTime = oldestTime.toUtc()
                )

                requestOlderData(oldestTime, remote)
            }
        }
    }

    /**
     * Reads local rows older than now; a full page of 40 or more adds a placeholder for more, and
     * a smaller one marks local history exhausted.
     */
    private suspend fun getAllLocalThenRemote(): Unit =
        withContext(dispatcher) inner@{
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Reading all local then remote data")
            val now = LocalDateTime.now(ZoneOffset.UTC)
            val oldLocalData = localSource.saveLastSync(
                storeKey = storeKey,
                dateTime = now
            )

            if (oldLocalData.size < PAGE_SIZE) {
                hasAllOlderData = true
            } else {
                addLoadingItem()
            }

            // With nothing stored locally, the store stays empty while offline; otherwise history
            // is fetched from now.
            if (oldLocalData.isEmpty()) {
                if (!isConnected()) {
                    Timber.tag("DataStore - ${storeType.name}")
                    Timber.d(
                        "Attempted to read oldest data without connection" +
                                " internet:$internetConnected socket:$socketConnected, ignoring"
                    )
                    oldestRequestInProgress = false
                    return@inner
                }

                // This cutoff, ALL_RECORDS years ahead, is passed to requestOlderData for its
                // local read-back after the fetched rows are saved.
                val plus100Years = LocalDateTime.now(ZoneOffset.UTC).plusYears(ALL_RECORDS)

                val olderRemoteData = remoteSource.fetchHistory(
                    signUuid = storeKey,
                    dateTime = LocalDateTime.now(ZoneOffset.UTC)
                )

                requestOlderData(plus100Years, olderRemoteData)
            } else {
                updateEntities(oldLocalData.map { entityMapper.storeLocal(it) })

                // With local history exhausted and the list still short, remote paging is started
                // in a separate coroutine instead of waiting here.
                if (hasAllOlderData && shouldRequestOlderData()) {
                    coroutineScope.launch(dispatcher, block = DataStoreRequestOlderThanMemCache(this@DataStoreImpl))
                }
            }
        }

    /**
     * Skipped when a latest request is already running or when offline; the flag is cleared in
     * finally, so a failing fetch does not block later calls.
     */
    override suspend fun requestLatestData(): Unit =
        withContext(dispatcher) {
            if (latestRequestInProgress) {
                Timber.tag("DataStore - ${storeType.name}")
                Timber.d("Attempted to read latest data twice, ignoring")
                return@withContext
            }

            if (!isConnected()) {
                Timber.tag("DataStore - ${storeType.name}")
                Timber.d(
                    "Attempted to read latest data without connection" +
                            " internet:$internetConnected socket:$socketConnected, ignoring"
                )
                return@withContext
            }

            latestRequestInProgress = true
            // Without a stored last-sync time, the request starts from the current UTC time.
            val latestTime = localSource.loadLastSync(storeKey) ?: LocalDateTime.now(ZoneOffset.UTC)
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Requesting latest data from $latestTime")

            try {
                val remoteData = remoteSource.fetchLatest(
                    signUuid = storeKey,
                    dateTime = latestTime
                )

                requestNewerData(remoteData)
            } finally {
                latestRequestInProgress = false
            }
        }

    /**
     * PAGE_SIZE is both the local page length and the paged store's threshold; HISTORY is the
     * non-paged threshold; ALL_RECORDS is a year offset.
     */
    companion object {
        private const val PAGE_SIZE = 40
        private const val HISTORY = 3
        private const val ALL_RECORDS = 100L
    }

    /**
     * Swapping the arguments to compareValues orders later dates first.
     */
    class DescendingTimestampComparator<T> : Comparator<SyncItem<*>> {
        override fun compare(o1: SyncItem<*>, o2: SyncItem<*>) =
            compareValues(o2.dateTime, o1.dateTime)
    }
}
