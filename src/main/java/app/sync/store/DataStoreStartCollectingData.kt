package app.sync.store

import kotlinx.coroutines.CoroutineScope

/**
 * The first page is requested as soon as the store is built.
 */
internal class DataStoreStartCollectingData(
    private val store: DataStoreImpl<*, *, *, *>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.requestOlderData()
    }
}
