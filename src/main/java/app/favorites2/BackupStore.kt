package app.favorites2

import app.data.model.LocalMessage
import app.data.model.LocalMessageSentReceived
import kotlinx.coroutines.flow.Flow

interface BackupStore {
    fun observeBackupCount(): Flow<Int>

    suspend fun fetchBackups(): List<LocalMessageSentReceived>

    suspend fun uploadBackups(backups: List<LocalMessageSentReceived>)

    fun createBackup(): Any

    /**
     * Accepts List<*>, so the element type is unchecked at compile time, and the Any? result is
     * untyped.
     */
    suspend fun restoreAll(backup: List<*>): Any?

    suspend fun findBackups(name: String): List<LocalMessage>

    suspend fun deleteBackup(item: LocalMessage)

    suspend fun mergeBackups(first: LocalMessage, second: LocalMessage)
}
