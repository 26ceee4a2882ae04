package app.sync.store

import kotlinx.coroutines.CoroutineScope

/**
 * Requests the page older than what the store holds.
 */
internal class DataStoreRequestOlderThanMemCache(
    private val store: DataStoreImpl<*, *, *, *>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        store.requestOlderData()
    }
}
