/*
 * Declares access to ContactEntity rows, including the own contact, lookups by id or number, and
 * ConversationSummary reads as a paged one-shot list or a stream.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.ContactEntity
import app.data.model.ConversationSummary
import kotlinx.coroutines.flow.Flow

interface ThreadMessageApi :
    CallDao<ContactEntity> {

    /**
     * Nullable result; observeOwnContact streams the same nullable type, so both paths must handle
     * an absent contact.
     */
    suspend fun getOwnContact(): ContactEntity?

    fun observeOwnContact(): Flow<ContactEntity?>

    suspend fun findContact(id: String): ContactEntity?

    suspend fun findContactByNumber(number: String): ContactEntity?

    fun findConversationsBefore(before: Long, limit: Int): List<ConversationSummary>

    fun observeConversationUpdates(): Flow<List<ConversationSummary>>

    /**
     * Writes come as insert and upsert pairs, each in a single and a bulk form.
     */
    suspend fun insert(contact: ContactEntity)

    suspend fun upsert(contact: ContactEntity)

    suspend fun insertAll(contacts: List<@JvmWildcard ContactEntity>)

    suspend fun upsertAll(contacts: List<@JvmWildcard ContactEntity>)
}
