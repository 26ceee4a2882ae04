/*
 * Adapts four suspend lambdas to LocalDataSource, so the syncers reach storage only through
 * functions given at construction. Each method just invokes its matching lambda; getLocalUser runs
 * the clearer rather than reading anything.
 */
package data.sync

import app.sync2.LocalDataSource
import java.time.LocalDateTime

class LocalStore<input, output>(
    private val lastSyncTime: suspend () -> LocalDateTime?,
    private val syncToken: suspend () -> String?,
    private val store: suspend (input) -> Unit,
    private val clearer: suspend() -> Unit
) : LocalDataSource<input, output> {
    override suspend fun getLocalId(): String? = syncToken.invoke()

    override suspend fun getLastSyncTime(): LocalDateTime? = lastSyncTime.invoke()

    override suspend fun getLocalUser() = clearer.invoke()

    override suspend fun saveLocal(input: input) {
        store.invoke(input)
    }
}
