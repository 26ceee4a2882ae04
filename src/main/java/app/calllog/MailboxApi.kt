package app.calllog

import app.data.local.CallDao
import app.data.model.LocalGroup
import app.data.model.LocalGroupHistory
import app.data.model.LocalGroupWithMembers
import kotlinx.coroutines.flow.Flow

interface MailboxApi :
    CallDao<LocalGroup> {

    suspend fun fetchGroup(groupId: String): LocalGroup?

    suspend fun fetchGroupWithMembers(groupId: String): LocalGroupWithMembers?

    fun observeGroupWithMembers(groupId: String): Flow<LocalGroupWithMembers?>

    /**
     * Paged one-shot read returning the same type that observeHistory streams.
     */
    fun fetchHistory(limit: Long, page: Int): List<LocalGroupHistory>

    fun observeHistory(): Flow<List<LocalGroupHistory>>
}
