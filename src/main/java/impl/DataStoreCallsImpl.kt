package impl

import app.connectivity.InternetState
import app.connectivity.InternetStateProvider
import app.connectivity.SocketsState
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
import timber.log.Timber
import app.chat.rows.SyncItem
import app.chat.rows.SyncItem.ContentItem
import app.chat.rows.SyncItem.PlaceholderItem
import app.data.result.ApiResult
import data.repository.EntityCache
import data.repository.RemoteLocalSource
import data.repository.RemoteSource
import data.repository.StoreType
import data.repository.SyncRepository
import uk.co.prilano.horizon.domain.entities.RequestNewerCallsError
import uk.co.prilano.horizon.domain.entities.RequestOlderCallsError
import app.utils.toUtc

class DataStoreCallsImpl<Remote : Any, LocalInput : Any, LocalOutput : Any, Entity : Any>(
    InternetStateProvider: InternetStateProvider,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
    val mapper: RemoteLocalSource<Remote, LocalInput, LocalOutput, Entity>,
    val remoteDataSource: RemoteSource<Remote>,
    val localDataSource: SyncRepository<LocalInput, LocalOutput>
) : EntityCache<Entity> {
    /**
     * Unique key used to map each instance of the repository
     */
    open val storeKey: String? = null

    private var lastRefresh: LocalDateTime

    private var localSynced: Boolean = false

    private var internetConnected: Boolean = false

    private var socketConnected: Boolean = false

    private var latestRequested: Boolean = false

    private var olderRequested: Boolean = false

    private var hasOldestData: Boolean = false

    private var oldestReached: Boolean = false

    private var syncJob: Job? = null

    /**
     * List of items used to store all entities
     * Default has a empty placeholder item
     */
    private val items = MutableStateFlow<List<SyncItem<Entity>>>(listOf(PlaceholderItem))

    /**
     * Whether the store is paginated, picks the page size used to decide if more data is needed
     */
    open val paginated: Boolean = true

    /**
     * Default to user repositories
     */
    val storeType: StoreType = StoreType.USER

    init {
        // The non-null var must be assigned here, because an assignment inside resetState does not
        // count for definite initialisation.
        lastRefresh = LocalDateTime.now(ZoneOffset.UTC)
        resetState()
        InternetStateProvider.state.onEach(::onInternetStateChange)
            .launchIn(scope)

        InternetStateProvider.sockets.onEach(::onSocketStateChange)
            .launchIn(scope)

        // Local listening starts before the first older-data request, so rows read from the
        // database reach the items as soon as they are saved.
        listenForLocalChanges()
        scope.launch {
            startCollectingData()
        }
    }

    /**
     * Checks if both internet and socket are connected, user stores always count as connected
     */
    private fun hasConnection(): Boolean {
        // && binds tighter than ||, so a USER store counts as connected whatever the internet and
        // socket flags are.
        return internetConnected && socketConnected || storeType == StoreType.USER
    }

    /**
     * Find the oldest item to use as offset
     */
    private fun findOldestTime(): LocalDateTime? {
        // Only ContentItems carry a date to page from. Placeholders are ignored, and the result is
        // null when there are none.
        return items.value.filterIsInstance<ContentItem<Entity>>()
            .minByOrNull { it.dateTime }?.dateTime
    }

    /**
     * Find the oldest item id to use as offset
     */
    private fun findOldestId(): String? {
        // Uses the same minimum as findOldestTime, so the id and the date come from the same item.
        return items.value.filterIsInstance<ContentItem<Entity>>()
            .minByOrNull { it.dateTime }?.uuid
    }

    /**
     * The preferred way to get data is to respect local first and then the
     * network second.
     *
     * This guarantees we read the less amount of network data that is possible
     */
    private suspend fun readOlderLocalThenRemote(before: LocalDateTime, before_id: String) {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Read older local then remote date: $before id: $before_id")

        val localReadLastSync = localDataSource.saveLastSync(storeKey, before)

        // Less than a page stored locally, so the oldest data was reached
        if (localReadLastSync.size < appPageSize) {
            oldestReached = true
        }

        // Local rows, if any, satisfy the request, and the network is not called.
        if (localReadLastSync.isNotEmpty()) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Older data found locally, populating")
            mergeItems(localReadLastSync.map { mapper.storeLocal(it) }, false)
            return
        } else {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Local data not found, requesting update")
        }

        val networkRead = remoteDataSource.fetchByRange(storeKey, before_id)

        requestOlderData(before, networkRead)
    }

    private suspend fun handleNewerResponse(response: ApiResult<Remote>) {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Request newer data")

        if (response !is ApiResult.Success) {
            removeLoadingItems()
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("DataStore received an error when requesting network data")

            val error = RequestNewerCallsError(response.toString())
            // Plain network errors are expected when offline and are not reported. Any other
            // failure is logged as an error.
            if (response !is ApiResult.NetworkError) {
                Timber.tag("DataStore")
                Timber.e(error)
            }

            return
        }

        val newerData = mapper.fetchRemote(response.body)

        // When the client is out of sync, both "oldest" flags are cleared and everything is
        // reloaded before the newer rows are saved.
        if (newerData.isOutOfSync) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Handle client is out of sync")

            oldestReached = false
            hasOldestData = false

            getAllLocalThenRemote()
        }

        if (newerData.hasData) {
            localDataSource.saveLocal(newerData.input)
        } else {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("No newer data found")
        }
    }

    /**
     * Method to listen for the cached entities
     */
    override fun observeEntities(): Flow<List<SyncItem<Entity>>> {
        return items.asStateFlow()
    }

    /**
     * Method to request for newer data and older data when the list is below the page size
     */
    override suspend fun requestUpdateAfterLosingConnection() {
        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Request after socket connected shouldRequestOlderData: ${isBelowPageSize()}")

        // Reset the older request state
        hasOldestData = false
        delay(200)
        requestLatestData()
        if (isBelowPageSize()) {
            requestOlderData()
        }
    }

    /**
     * Ensure the loading item is in place
     */
    private fun ensureLoadingItem() {
        val current: MutableList<SyncItem<Entity>> = items.value.toMutableList()
        if (current.any { it is PlaceholderItem }) {
            // Already has loading
            return
        }

        // The placeholder is appended at the end of the list, and at most one is ever kept.
        val index = current.lastIndex + 1
        current.add(index, PlaceholderItem)
        items.value = current
    }

    /**
     * Sorts the items by date and keeps only the most recent item for each id
     */
    private fun distinctById(list: List<SyncItem<Entity>>): List<SyncItem<Entity>> {
        val ids = HashSet<String>()
        // The list is sorted newest first and HashSet.add returns false for a uuid already seen,
        // so only the newest copy of each uuid survives. Two items with uuid "a" at 10:00 and
        // 09:00 keep the 10:00 one.
        return list.sortedWith(DateDescComparator()).filterTo(arrayListOf()) {
            ids.add(it.uuid)
        }
    }

    /**
     * Reset the state, reload all data and listen for local changes again.
     */
    override suspend fun invalidateListener() {
        resetState()
        getAllLocalThenRemote()
        listenForLocalChanges()
    }

    /**
     * Listen for changes on local data source and merge them into the items.
     */
    private fun listenForLocalChanges() {
        syncJob = localDataSource
            .observeLocal(storeKey)
            .onEach { localResult ->
                val mappedSyncItems = localResult.map { mapper.storeLocal(it) }

                // Ignore empty sources from initial load
                if (mappedSyncItems.isEmpty() && !localSynced) {
                    return@onEach
                } else {
                    localSynced = true
                }

                mergeItems(mappedSyncItems, true)
            }.launchIn(scope)
        syncJob?.start()
    }

    /**
     * Remove the loading items from the list
     */
    private fun removeLoadingItems() {
        val current = items.value.toMutableList()
        if (current.none { it is PlaceholderItem }) {
            // The list doesn't have loading item, Ignore
            return
        }

        current.removeIf { it is PlaceholderItem }
        items.value = current
    }

    /**
     * Request older items for both local and network data sources
     */
    private suspend fun requestOlderData(before: LocalDateTime, result: ApiResult<out Remote>) {

        Timber.tag("DataStore - ${storeType.name}")
        Timber.d("Requesting older data from $before")

        ensureLoadingItem()

        // Network errors remove the loading item and are reported
        if (result !is ApiResult.Success) {
            // Remove the loading items
            removeLoadingItems()
            olderRequested = false
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("DataStore received an error when requesting network data")

            val error = RequestOlderCallsError(result.toString())
            if (result !is ApiResult.NetworkError) {
                Timber.tag("DataStore")
                Timber.e(error)
            }

            return
        }

        val newerData = mapper.fetchRemote(result.body)

        if (!newerData.hasData) {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("No older data found")
            removeLoadingItems()
            // An empty successful response means the server has nothing older.
            olderRequested = false
            hasOldestData = true
            return
        }

        // Save the new data in db and continue
        oldestReached = false
        localDataSource.saveLocal(newerData.input)

        val localReadLastSync = localDataSource.saveLastSync(storeKey, before)

        // Less than a page stored locally, so the oldest data was reached
        if (localReadLastSync.size < appPageSize) {
            oldestReached = true
        }

        if (localReadLastSync.isEmpty()) {
            olderRequested = false
        } else {
            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Older data found on local, populating")
            mergeItems(localReadLastSync.map { mapper.storeLocal(it) }, false)
        }

        // An out-of-sync response leaves the placeholder in place, showing that more data remains
        // to load.
        if (!newerData.isOutOfSync) {
            hasOldestData = true
            removeLoadingItems()
        } else {
            ensureLoadingItem()
        }
    }

    /**
     * Reset all the internal states
     */
    private fun resetState() {
        lastRefresh = LocalDateTime.now(ZoneOffset.UTC)
        syncJob?.cancel()
        syncJob = null
        hasOldestData = false
        oldestReached = false
        latestRequested = false
        olderRequested = false
    }

    /**
     * This merge replaces updated items instead of adding them twice, then sorts the list
     *
     */
    @Synchronized
    private fun mergeItems(newItems: List<SyncItem<Entity>>, isOnLocalChange: Boolean) {
        val list = items.value.toMutableList()

        // For each incoming item, drop any stored item with the same uuid.
        newItems.forEach { item ->
            list.removeIf { testItem -> testItem.uuid == item.uuid }

            // A local change is a full snapshot, so items dated after the last reset are cleared
            // and the snapshot alone decides that range. This runs only when the incoming list is
            // non-empty.
            if (isOnLocalChange) {
                list.removeIf { it.dateTime.isAfter(lastRefresh) }
            }
        }

        list.addAll(newItems)

        // The placeholder is removed from the front only when real items exist beside it, so a
        // lone placeholder stays and keeps the list from showing as empty.
        if (list.size > 1 && list.first() is PlaceholderItem) {
            list.removeAt(0)
        }
        val newList = distinctById(list)

        items.value = newList.toList()
        // Any merge ends a pending older request, which lets the next requestOlderData call run.
        olderRequested = false
    }

    override suspend fun requestOlderData() {
        withContext(dispatcher) {
            if (olderRequested) {
                Timber.tag("DataStore - ${storeType.name}")
                Timber.d("Attempted to read oldest data twice, ignoring")
                return@withContext
            }

            // Already received the oldest, won't request more
            if (oldestReached && hasOldestData) {
                Timber.tag("DataStore - ${storeType.name}")
                Timber.d("Already has oldest data, no need to request more")
                return@withContext
            }

            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Requesting oldest data")

            // Set before any suspend call, so a second call made while this one is running returns
            // early.
            olderRequested = true

            val before = findOldestTime()
            val before_id = findOldestId()

            // With no content item there is no offset to page from, so a full reload runs instead.
            if (before == null || before_id == null) {
                getAllLocalThenRemote()
                return@withContext
            }

            if (!oldestReached) {
                readOlderLocalThenRemote(before.toUtc(), before_id)
            } else {
                if (hasConnection()) {
                    val networkRequest = remoteDataSource.fetchByRange(storeKey, before_id)
                    requestOlderData(before, networkRequest)
                } else {
                    Timber.tag("DataStore - ${storeType.name}")
                    Timber.d("Attempted to read oldest data without connection internet:$internetConnected socket:$socketConnected, ignoring")
                    olderRequested = false
                    return@withContext
                }

            }
        }
    }

    /**
     * Method to request local and older data at once
     */
    private suspend fun getAllLocalThenRemote() {
        withContext(dispatcher) {

            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Reading all local then remote data")

            val before = LocalDateTime.now(ZoneOffset.UTC)

            val localReadLastSync = localDataSource.saveLastSync(storeKey, before)

            // Only a full local page, 40 rows or more, can have older rows behind it, so only then
            // is the loading item shown.
            if (localReadLastSync.size < appPageSize) {
                oldestReached = true
            } else {
                ensureLoadingItem()
            }

            if (localReadLastSync.isEmpty()) {
                if (hasConnection()) {
                    // A date 100 years after now is later than every stored row, so the whole
                    // range counts as older than it.
                    val before_100_year = LocalDateTime.now(ZoneOffset.UTC).plusYears(ALL_RECORDS)

                    // A null id asks for the range with no offset.
                    val networkRequest = remoteDataSource.fetchByRange(storeKey, null)

                    requestOlderData(before_100_year, networkRequest)
                } else {
                    Timber.tag("DataStore - ${storeType.name}")
                    Timber.d("Attempted to read oldest data without connection internet:$internetConnected socket:$socketConnected, ignoring")
                    olderRequested = false
                    return@withContext
                }
            } else {
                mergeItems(localReadLastSync.map { mapper.storeLocal(it) }, false)

                if (oldestReached && isBelowPageSize()) {
                    // This runs as a separate coroutine, so this call returns without waiting for
                    // it.
                    scope.launch(dispatcher) {
                        requestOlderData()
                    }
                }
            }
        }
    }

    /**
     * Check if the size of the list is below the page size and should request older data
     */
    private fun isBelowPageSize(): Boolean {
        // The count includes the placeholder. With pagination, a list holding only the placeholder
        // has size 1, which is below 40. Without it the threshold is 3.
        return items.value.size < if (paginated) appPageSize else 3
    }

    /**
     * Due connectivity change we should request newer data after the last load
     *
     */
    override suspend fun requestLatestData() {
        withContext(dispatcher) {
            if (latestRequested) {
                Timber.tag("DataStore - ${storeType.name}")
                Timber.d("Attempted to read latest data twice, ignoring")
                return@withContext
            }

            // Check if we have internet before requesting
            if (!hasConnection()) {
                Timber.tag("DataStore - ${storeType.name}")
                Timber.d("Attempted to read latest data without connection internet:$internetConnected socket:$socketConnected, ignoring")
                return@withContext
            }

            latestRequested = true

            val after_id = localDataSource.loadToken(storeKey)

            Timber.tag("DataStore - ${storeType.name}")
            Timber.d("Requesting latest data from id: $after_id")
            try {
                val networkRead = remoteDataSource.fetchByKey(storeKey, after_id)
                handleNewerResponse(networkRead)
            } finally {
                latestRequested = false
            }
        }
    }

    /**
     * Requests older data right away when the list is below the page size
     */
    private suspend fun startCollectingData() {
        if (isBelowPageSize()) {
            requestOlderData()
        }
    }

    /**
     * Check for connection changes to update the data
     */
    private suspend fun onInternetStateChange(state: InternetState) {
        if (state.isConnected) {
            onInternetConnected()
        } else {
            internetConnected = false
        }
    }

    /**
     * Check if the internet is just connected and try to request newer data
     */
    private suspend fun onInternetConnected() {
        // This acts only on a change from disconnected to connected, and fetches only when the
        // socket is also up.
        if (internetConnected.not()) {
            internetConnected = true
            if (socketConnected) {
                requestLatestData()
                if (isBelowPageSize()) {
                    requestOlderData()
                }
            }
        }
    }

    /**
     * Check for socket status and update the data
     */
    private suspend fun onSocketStateChange(state: SocketsState) {
        if (state.isConnected) {
            onSocketConnected()
        } else {
            socketConnected = false
        }
    }

    /**
     * Check if the socket is just connected and try to request newer data
     */
    private suspend fun onSocketConnected() {
        if (socketConnected.not()) {
            socketConnected = true
            if (internetConnected) {
                // On reconnection the state is reset and all data reloaded before newer data is
                // requested.
                invalidateListener()
                requestLatestData()
                if (isBelowPageSize()) {
                    requestOlderData()
                }
            }
        }
    }

    companion object {
        /**
         * One page is 40 items. This size is used both for local reads and for the list-size
         * checks.
         */
        private const val appPageSize = 40
        private const val ALL_RECORDS = 100L
    }

    class DateDescComparator : Comparator<SyncItem<*>> {
        override fun compare(o1: SyncItem<*>, o2: SyncItem<*>): Int {
            // The arguments are swapped, so newer dates sort first.
            return compareValues(o2.dateTime, o1.dateTime)
        }
    }
}
