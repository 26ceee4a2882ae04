/*
 * Declares local storage for syncing: tokens, saved items, last-sync times per key, and a flow of
 * the stored outputs. create wraps six functions in a CacheBackedSource and renames four of them
 * on the way: saveStaticFn becomes savePageFn, getSyncTimeFn becomes timestampFn, buildKeyFn
 * becomes keyFn, and saveProgressFn becomes storeItemFn.
 */
package data.repository

import app.sync.store.CacheBackedSource
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface SyncRepository<LocalInput : Any, LocalOutput : Any> {
    companion object {
        fun <LocalInput : Any, LocalOutput : Any> create(
            pagesFlow: (String?) -> Flow<List<LocalOutput>>,
            saveStaticFn: suspend (String?, LocalDateTime, Int) -> List<LocalOutput>,
            getSyncTimeFn: suspend (String?) -> LocalDateTime?,
            buildKeyFn: suspend (String?) -> String?,
            saveInputFn: suspend (LocalInput) -> Unit,
            saveProgressFn: suspend (String?) -> Unit,
        ): SyncRepository<LocalInput, LocalOutput> = CacheBackedSource(
            pagesFlow,
            savePageFn = saveStaticFn,
            timestampFn = getSyncTimeFn,
            keyFn = buildKeyFn,
            saveInputFn = saveInputFn,
            storeItemFn = saveProgressFn
        )
    }

    suspend fun loadToken(key: String?): String?
    suspend fun saveToken(token: String?)
    suspend fun saveLocal(item: LocalInput)
    /**
     * The sync-time key may be null, as in observeLocal.
     */
    suspend fun loadLastSync(key: String?): LocalDateTime?
    suspend fun saveLastSync(storeKey: String?, dateTime: LocalDateTime): List<LocalOutput>
    /**
     * Emits the stored outputs for a key; the key may be null.
     */
    fun observeLocal(key: String?): Flow<List<LocalOutput>>
}
