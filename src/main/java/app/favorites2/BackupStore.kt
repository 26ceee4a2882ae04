/*
 * Declares storage for backed-up messages: Flows of two counts, suspend fetch and bulk delete of
 * LocalMessageSentReceived, and suspend restore, lookup, single delete and merge of LocalMessage
 * items; only the two counts are observable.
 */
package app.favorites2

import app.data.model.LocalMessage
import app.data.model.LocalMessageSentReceived
import kotlinx.coroutines.flow.Flow

interface BackupStore {
    fun observeBackupCount(): Flow<Int>

    suspend fun fetchBackups(): List<LocalMessageSentReceived>

    suspend fun deleteBackups(subList: List<LocalMessageSentReceived>)

    fun observeUnsentCount(): Flow<Int>

    /**
     * Stored messages with the same id are replaced.
     */
    suspend fun restoreAll(items: List<LocalMessage>)

    suspend fun findBackups(id: String): List<LocalMessage>

    suspend fun deleteBackup(backup: LocalMessage)

    suspend fun mergeBackups(previous: LocalMessage, current: LocalMessage)
}
