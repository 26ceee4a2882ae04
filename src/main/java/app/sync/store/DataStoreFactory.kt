package app.sync.store

import app.connectivity.InternetStateProvider
import data.repository.EntityCache
import data.repository.RemoteLocalSource
import data.repository.StoreFactory
import data.repository.StoreType
import data.repository.SyncRepository
import data.repository.TimedRemoteApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/** The two mappings of a store: a remote page to what is saved locally, a saved row to a list item. */
typealias DataStoreSource<Remote, LocalInput, LocalOutput, Entity> = DataStoreSyncFunctions<Remote, LocalInput, LocalOutput, Entity>

/**
 * Builds the chat list's store (chats and groups together, [StoreType.HISTORY]) on the engine's
 * [StoreFactory]: [remote] is the dispatcher the requests run on, [local] the connection state.
 */
object DataStoreFactory {
    /** [pageSize] is the page the view model asks for; the engine's own paging decides how much a request returns. */
    @Suppress("UNUSED_PARAMETER")
    fun <Remote : Any, LocalInput : Any, LocalOutput : Any, Entity : Any> create(
        remote: CoroutineDispatcher,
        scope: CoroutineScope,
        local: InternetStateProvider,
        source: RemoteLocalSource<Remote, LocalInput, LocalOutput, Entity>,
        fetchAfter: TimedRemoteApi<Remote>,
        syncRepository: SyncRepository<LocalInput, LocalOutput>,
        pageSize: Int,
    ): EntityCache<Entity> = StoreFactory.create(
        storeKey = null,
        internetStateProvider = local,
        scope = scope,
        dispatcher = remote,
        remoteLocalSource = source,
        remoteApi = fetchAfter,
        localSource = syncRepository,
        storeType = StoreType.HISTORY,
    )
}
