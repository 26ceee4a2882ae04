package local.services

import androidx.room.withTransaction
import app.data.model.LocalMessage
import app.data.model.LocalMessageSentReceived
import app.favorites2.BackupStore
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalMessageServiceImpl(private val db: HorizonDB) : BackupStore {

    override suspend fun restoreAll(items: List<LocalMessage>) =
        db.messageDao().upsertAll(items)

    /**
     * Only the message half of each sent/received pair is deleted.
     */
    override suspend fun deleteBackups(subList: List<LocalMessageSentReceived>) =
        db.messageDao().deleteMessages(subList.map { it.message })

    override fun observeBackupCount(): Flow<Int> = db.messageDao().getUnreadCount()

    override suspend fun mergeBackups(
        previous: LocalMessage,
        current: LocalMessage
    ) = db
        .let {
            // Delete and upsert run in one Room transaction, so both rows change together or, if
            // either call throws, neither is committed.
            it.withTransaction {
                it.messageDao().delete(previous)
                it.messageDao().upsert(current)
            }
        }

    override suspend fun fetchBackups(): List<LocalMessageSentReceived> =
        db.messageDao().getUnconfirmedMessages()

    override suspend fun findBackups(id: String): List<LocalMessage> =
        db.messageDao().getUnreadDirectMessages(id)

    override suspend fun deleteBackup(backup: LocalMessage) =
        db.messageDao().delete(backup)

    override fun observeUnsentCount() = db.messageDao().getUnconfirmedCount()
}
