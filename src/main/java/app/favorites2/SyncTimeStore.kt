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
     * Not suspend, unlike the writes in this interface: one page of conversations older than
     * timestamp, newest first.
     */
    fun findConversationsBefore(timestamp: LocalDateTime, count: Int): List<ConversationSummary>
}
