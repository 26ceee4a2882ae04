package app.favorites2

import history.ChatHistoryData
import app.data.model.LocalMessageSentReceived
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface ContactDao {
    fun observeByName(name: String?): Flow<List<LocalMessageSentReceived>>

    suspend fun findUpdatedAt(name: String?): LocalDateTime?

    suspend fun insertContact(item: ChatHistoryData)

    /**
     * Not suspend, unlike insertContact and deleteByName: one page of the conversation with name,
     * older than timestamp, newest first.
     */
    fun findMessagesBefore(name: String?, timestamp: LocalDateTime, count: Int): List<LocalMessageSentReceived>

    suspend fun deleteByName(name: String?)
}
