/*
 * Declares access to LocalGroupCrossRef rows that link groups and contacts: a streamed list of a
 * group's current members, a streamed nullable single membership, and single or bulk insert and
 * upsert.
 */
package app.calllog

import app.data.local.CallDao
import app.data.model.LocalGroupCrossRef
import kotlinx.coroutines.flow.Flow

interface NoteApi :
    CallDao<LocalGroupCrossRef> {

    fun getCurrentMembers(groupId: String): Flow<List<LocalGroupCrossRef>>

    fun getMember(groupId: String, contactId: String): Flow<LocalGroupCrossRef?>

    suspend fun upsert(member: LocalGroupCrossRef)

    suspend fun insertAll(members: List<@JvmWildcard LocalGroupCrossRef>)

    suspend fun upsertAll(members: List<@JvmWildcard LocalGroupCrossRef>)
}
