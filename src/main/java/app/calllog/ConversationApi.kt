package app.calllog

import app.data.local.CallDao
import app.data.model.CallLogDto
import app.data.model.CallLogWithContact
import kotlinx.coroutines.flow.Flow
import java.time.LocalDateTime

interface ConversationApi :
    CallDao<CallLogDto> {

    fun fetchByQuery(query: String): Flow<List<CallLogWithContact>>

    fun fetchAll(): Flow<List<CallLogWithContact>>

    fun fetchById(id: String): Flow<List<CallLogWithContact>>

    /**
     * Unlike the fetch methods above, this is a one-shot paged read returning a plain list rather
     * than a Flow stream.
     */
    fun fetchPage(limit: Long, page: Int): List<CallLogWithContact>

    suspend fun getSyncToken()

    suspend fun renameConversation(callLog: String): String

    suspend fun deleteConversation(callLog: String): String

    suspend fun getLastError(): String

    suspend fun getLastSyncTime(): LocalDateTime
}
