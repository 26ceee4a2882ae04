package data.repository

import app.chat.rows.SyncItem
import kotlinx.coroutines.flow.Flow

interface EntityCache<Entity : Any> {
    /**
     * Each item is a SyncItem wrapper, of which ContentItem is one kind.
     */
    fun observeEntities(): Flow<List<SyncItem<Entity>>>

    suspend fun requestUpdateAfterLosingConnection()

    suspend fun requestOlderData()

    /**
     * Fetches what is newer than the newest item held.
     */
    suspend fun requestLatestData()

    /**
     * Forgets the items held, reads them again (local, then remote) and listens for local changes.
     */
    suspend fun invalidateListener()
}
