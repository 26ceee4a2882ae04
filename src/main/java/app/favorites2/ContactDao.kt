package app.favorites2

import history.ChatHistoryData
import app.data.model.LocalMessageSentReceived
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface ContactDao {
    fun observeByName(name: String): Flow<List<LocalMessageSentReceived>>

    suspend fun findUpdatedAt(name: String): LocalDateTime?

    suspend fun insertContact(item: ChatHistoryData)

    /**
     * Not suspend, unlike insertContact and deleteByName, and the Any result carries no typed
     * outcome.
     */
    fun updateStatus(name: String, timestamp: LocalDateTime, status: Int): Any

    suspend fun deleteByName(name: String)
}
