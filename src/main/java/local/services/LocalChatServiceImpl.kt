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
    override suspend fun deleteByName(name: String?) {
        // A null name is reported under the LocalChatService tag, and nothing is deleted.
        if (name == null) {
            Timber.tag("LocalChatService").c(IdNotFoundException())
            return
        }

        database.messageDao().deleteMessagesFor(name)
    }

    override suspend fun getLatestSyncedDateTime(number: String?): LocalDateTime {
        if (number == null) {
            Timber.tag("LocalChatService").c(IdNotFoundException())
            // A null number yields the current time rather than an error.
            return LocalDateTime.now()
        }

        // findContact gets no number. When it returns null, the timestamp is looked up by number
        // alone.
        val contact = database.localContactDao().findContact()

        return if (contact == null) {
            database.messageDao().findUpdatedAtByNumber(number)
        } else {
            database.messageDao().findUpdatedAtByContact(number, contact.contactId)
        }
    }

    override fun updateStatus(name: String?, date: LocalDateTime, status: Int): List<LocalMessageSentReceived> {
        if (name == null) {
            Timber.tag("LocalChatService").c(IdNotFoundException())
            // A null name gives an empty list, and no query runs.
            return listOf()
        }
        // Treats the date as UTC.
        val epochMillis = date.toInstant(ZoneOffset.UTC).toEpochMilli()
        return database.messageDao().findMessagesBefore(name, epochMillis, status)
    }

    override fun observeByName(name: String?): Flow<List<LocalMessageSentReceived>> {
        if (name == null) {
            Timber.tag("LocalChatService").c(IdNotFoundException())
            // Emits a single empty list and completes.
            return flowOf(listOf())
        }

        return database.messageDao().observeMessagesFor(name)
    }

    override suspend fun setChatHistory(history: ChatHistoryData) {
        // Same writes, order and single transaction as LocalChatHistoryServiceImpl, but messages
        // use insertAll.
        database.withTransaction {
            database.groupDao().insertAll(history.groups)
            database.localContactDao().insertAll(history.contacts)
            database.messageDao().insertAll(history.messages)
            database.eventDao().insertAll(history.events)
            database.crossRefDao().upsertAll(history.crossRefs)
        }
    }

    companion object
}
