package local.services

import androidx.room.withTransaction
import app.data.model.LocalMessage
import app.data.model.LocalMessageSentReceived
import app.favorites2.BackupStore
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalMessageServiceImpl(private val db: HorizonDB) : BackupStore {

    override suspend fun restoreAll(remoteMessages: List<LocalMessage>) =
        db.messageDao().insertAll(remoteMessages)

    /**
     * Only the message half of each sent/received pair is written back.
     */
    override suspend fun uploadBackups(saves: List<LocalMessageSentReceived>) =
        db.messageDao().updateAll(saves.map { it.message })

    override fun observeBackupCount(): Flow<Int> = db.messageDao().observeCount()

    override suspend fun updateMessage(
        sentReceivedMessage: LocalMessage,
        localMessage: LocalMessage
    ) = db
        .let {
            // Store and update run in one Room transaction, so both rows change together or, if
            // either call throws, neither is committed.
            it.withTransaction {
                it.messageDao().store(sentReceivedMessage)
                it.messageDao().update(localMessage)
            }
        }

    override suspend fun fetchBackups(): List<LocalMessageSentReceived> =
        db.messageDao().getAllSentReceived()

    override suspend fun findBackups(query: String): List<LocalMessage> =
        db.messageDao().search(query)

    override suspend fun deleteBackup(backup: LocalMessage) =
        db.messageDao().store(backup)

    override fun createBackup() = db.messageDao().snapshot()
}
