package app.favorites2

import history.ChatHistoryData
import app.data.model.ConversationSummary
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface SyncTimeStore {
    fun observeChanges(): Flow<List<ConversationSummary>>

    suspend fun getSyncTime(): LocalDateTime?

    suspend fun clearSyncTime()

    suspend fun applyRemoteChange(item: ChatHistoryData)

    /**
     * Not suspend and typed Any, unlike the suspend writes in this interface.
     */
    fun storeSyncTime(timestamp: LocalDateTime, count: Int): Any
}
