/*
 * Declares access to LocalGroup rows: single lookups with or without members, single and bulk
 * insert, and LocalGroupHistory summaries read either as a paged one-shot list or as a stream.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.LocalGroup
import app.data.model.LocalGroupHistory
import app.data.model.LocalGroupWithMembers
import kotlinx.coroutines.flow.Flow

interface MailboxApi :
    CallDao<LocalGroup> {

    /**
     * Unlike findGroupWithMembers, this lookup accepts a null id.
     */
    suspend fun findGroup(groupId: String?): LocalGroup?

    suspend fun findGroupWithMembers(groupId: String): LocalGroupWithMembers?

    fun observeGroupWithMembers(groupId: String): Flow<LocalGroupWithMembers?>

    suspend fun insert(group: LocalGroup)

    suspend fun insertAll(groups: List<@JvmWildcard LocalGroup>)

    /**
     * Paged one-shot read returning the same type that observeGroupSummaries streams.
     */
    fun loadGroupSummaries(receivedBefore: Long, limit: Int): List<LocalGroupHistory>

    fun observeGroupSummaries(): Flow<List<LocalGroupHistory>>
}
