package local.services

import androidx.room.withTransaction
import history.ChatHistoryData
import app.data.model.ConversationSummary
import app.favorites2.SyncTimeStore
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalChatHistoryServiceImpl(private val database: HorizonDB) : SyncTimeStore {
    override fun storeSyncTime(time: LocalDateTime, changeId: Int): Any? {
        // Treats the time as UTC, as in LocalCallServiceImpl.
        val epochMillis = time.toInstant(ZoneOffset.UTC).toEpochMilli()
        return database.localContactDao().findContactsBefore(epochMillis, changeId)
    }

    /**
     * Deletes every message.
     */
    override suspend fun clearSyncTime() {
        database.messageDao().deleteAllMessages()
    }

    override suspend fun getSyncTime(): LocalDateTime = database.messageDao().getLatestMessageTime()

    override suspend fun setChatHistory(history: ChatHistoryData) {
        // This is one transaction, so if any of the five writes fails, none of the history is
        // kept.
        database.withTransaction {
            database.groupDao().insertAll(history.groups)
            database.localContactDao().insertAll(history.contacts)
            // Messages are upserted here, whereas LocalChatServiceImpl inserts them.
            database.messageDao().upsertAll(history.messages)
            database.eventDao().insertAll(history.events)
            database.crossRefDao().upsertAll(history.crossRefs)
        }
    }

    override fun observeChanges(): Flow<List<ConversationSummary>> =
        database.localContactDao().observeConversations()
}
