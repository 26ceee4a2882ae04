package app.sync2

import java.time.LocalDateTime

/**
 * Local side of a one-shot sync. getLocalUser clears the stored rows.
 */
interface LocalDataSource<Input, Output> {
    suspend fun getLocalId(): String?

    suspend fun getLastSyncTime(): LocalDateTime?

    suspend fun getLocalUser()

    suspend fun saveLocal(input: Input)
}
