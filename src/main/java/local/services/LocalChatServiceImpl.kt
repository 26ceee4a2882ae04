/*
 * Implements ContactDao over HorizonDB for direct messages keyed by a name or number. Each method
 * with a nullable key logs an IdNotFoundException through Timber and returns a fallback instead of
 * throwing. The fallbacks are no deletion, the current time, an empty list or a flow of one empty
 * list. insertContact writes a full ChatHistoryData batch inside one transaction.
 */
package local.services

import androidx.room.withTransaction
import history.ChatHistoryData
import app.data.model.LocalMessageSentReceived
import app.favorites2.ContactDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import java.time.LocalDateTime
import java.time.ZoneOffset
import timber.log.Timber
import uk.co.prilano.horizon.data.local.db.HorizonDB
import uk.co.prilano.horizon.domain.entities.IdNotFoundException

class LocalChatServiceImpl(private val database: HorizonDB): ContactDao {
    /**
     * A null name only logs; no messages are deleted.
     */
    override suspend fun deleteByName(name: String?) {
        if (name == null) {
            Timber.tag("LocalChatService").e(IdNotFoundException())
            return
        }

        database.messageDao().deleteMessagesBySender(name)
    }

    override suspend fun findUpdatedAt(number: String?): LocalDateTime? {
        if (number == null) {
            Timber.tag("LocalChatService").e(IdNotFoundException())
            // Returns the current local time rather than null.
            return LocalDateTime.now()
        }

        // The contact is looked up by number. When none is stored, the timestamp is looked up by
        // number alone.
        val contact = database.contactDao().findContactByNumber(number)

        return if (contact == null) {
            database.messageDao().getLastSyncedSenderTime(number)
        } else {
            database.messageDao().getLastSyncedDirectTime(number, contact.id)
        }
    }

    override fun findMessagesBefore(name: String?, timestamp: LocalDateTime, count: Int): List<LocalMessageSentReceived> {
        if (name == null) {
            Timber.tag("LocalChatService").e(IdNotFoundException())
            return listOf()
        }
        // Same UTC epoch-milliseconds conversion as the other services; name and count go to the
        // DAO unchanged.
        val epochMillis = timestamp.toInstant(ZoneOffset.UTC).toEpochMilli()
        return database.messageDao().getDirectMessagesBefore(name, epochMillis, count)
    }

    override fun observeByName(name: String?): Flow<List<LocalMessageSentReceived>> {
        if (name == null) {
            Timber.tag("LocalChatService").e(IdNotFoundException())
            // A single-item flow holding an empty list, which completes right away instead of
            // tracking changes.
            return flowOf(listOf())
        }

        return database.messageDao().observeDirectMessages(name)
    }

    override suspend fun insertContact(history: ChatHistoryData) {
        // Same write order as applyRemoteChange, but messages use insertAll rather than upsertAll;
        // any failure rolls back all five writes.
        database.withTransaction {
            database.groupDao().insertAll(history.groups)
            database.contactDao().insertAll(history.contacts)
            database.messageDao().insertAll(history.messages)
            database.groupEventDao().insertAll(history.events)
            database.groupMemberDao().upsertAll(history.crossRefs)
        }
    }

    companion object
}
