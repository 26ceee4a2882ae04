package app.sync.store

import data.repository.SyncRepository
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow

/**
 * Adapter that implements the [SyncRepository] contract by delegating each call to the
 * cache functions passed in.
 */
internal class CacheBackedSource<LocalInput : Any, LocalOutput : Any>(
    private val pagesFlow: (String?) -> Flow<List<LocalOutput>>,
    private val savePageFn: suspend (key: String?, time: LocalDateTime, size: Int) -> List<LocalOutput>,
    private val timestampFn: suspend (key: String?) -> LocalDateTime?,
    private val keyFn: suspend (key: String?) -> String?,
    private val saveInputFn: suspend (input: LocalInput) -> Unit,
    private val storeItemFn: suspend (replacementId: String?) -> Unit,
) : SyncRepository<LocalInput, LocalOutput> {

    /**
     * Loads the token for [scope].
     *
     * @param scope Scope/key to read the token for.
     * @return The token for [scope].
     */
    override suspend fun loadToken(scope: String?): String? = keyFn(scope)

    /**
     * Saves the token for [scope].
     *
     * @param scope Scope/key the token is associated with.
     */
    override suspend fun saveToken(scope: String?) {
        // Only the scope reaches storeItemFn, because this method receives no token value.
        // Whatever gets stored is derived by storeItemFn from the scope alone.
        storeItemFn(scope)
    }

    /**
     * Persists one locally constructed entity.
     *
     * @param entity Locally constructed entity to persist.
     */
    override suspend fun saveLocal(entity: LocalInput) {
        // The entity is passed through unchanged, and any exception thrown by saveInputFn reaches
        // the caller.
        saveInputFn(entity)
    }

    /**
     * Returns the last sync time for [scope].
     *
     * @param scope Scope/key the timestamp is associated with.
     * @return The last sync time for [scope], or `null`.
     */
    override suspend fun loadLastSync(scope: String?): LocalDateTime? = timestampFn(scope)

    /**
     * Returns a page of up to 40 cached items for [scope] at the given time.
     *
     * @param scope Scope/key the page belongs to.
     * @param entities Time the page is taken at.
     */
    override suspend fun saveLastSync(
        scope: String?,
        entities: LocalDateTime
    ): List<LocalOutput> = savePageFn(scope, entities, 40)

    /**
     * Exposes the cached items for [scope] as a flow.
     *
     * @param scope Scope/key to observe cached values for.
     * @return A flow of cache-layer values for [scope].
     */
    override fun observeLocal(scope: String?): Flow<List<LocalOutput>> = pagesFlow(scope)
}
