package app.calllog

import app.data.local.CallDao
import app.data.model.ContactEntity
import app.data.model.ConversationSummary
import kotlinx.coroutines.flow.Flow

interface ThreadMessageApi :
    CallDao<ContactEntity> {

    /**
     * Nullable result; observeCurrent streams the same nullable type, so both paths must handle an
     * absent contact.
     */
    suspend fun getCurrent(): ContactEntity?

    fun observeCurrent(): Flow<ContactEntity?>

    suspend fun fetchContact(id: String): ContactEntity?

    suspend fun findContact(phoneNumber: String): ContactEntity?

    fun fetchSummaries(limit: Long, page: Int): List<ConversationSummary>

    fun observeSummaries(): Flow<List<ConversationSummary>>
}
