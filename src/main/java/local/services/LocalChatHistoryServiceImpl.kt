/*
 * Implements SyncTimeStore over HorizonDB. It reads conversation summaries older than a time,
 * reads or clears message data, and writes a whole ChatHistoryData batch in one transaction.
 * Changes are observed through the contact DAO's flow of conversation updates.
 */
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
    override fun findConversationsBefore(timestamp: LocalDateTime, count: Int): List<ConversationSummary> {
        // Treated as UTC with no offset; count is passed to the DAO unchanged.
        val epochMillis = timestamp.toInstant(ZoneOffset.UTC).toEpochMilli()
        return database.contactDao().findConversationsBefore(epochMillis, count)
    }

    /**
     * Clears by deleting every message through the message DAO.
     */
    override suspend fun clearSyncTime() {
        database.messageDao().deleteAllMessages()
    }

    override suspend fun getSyncTime(): LocalDateTime? = database.messageDao().getLastSyncedTime()

    override suspend fun applyRemoteChange(history: ChatHistoryData) {
        // All five writes run in this order inside one transaction, so if any throws, none stay;
        // messages are upserted here, unlike in LocalChatServiceImpl.insertContact.
        database.withTransaction {
            database.groupDao().insertAll(history.groups)
            database.contactDao().insertAll(history.contacts)
            database.messageDao().upsertAll(history.messages)
            database.groupEventDao().insertAll(history.events)
            database.groupMemberDao().upsertAll(history.crossRefs)
        }
    }

    override fun observeChanges(): Flow<List<ConversationSummary>> =
        database.contactDao().observeConversationUpdates()
}
