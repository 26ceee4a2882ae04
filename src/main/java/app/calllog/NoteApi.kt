package app.calllog

import app.data.local.CallDao
import app.data.model.LocalGroupCrossRef
import kotlinx.coroutines.flow.Flow

interface NoteApi :
    CallDao<LocalGroupCrossRef> {

    fun observeByGroup(groupId: String): Flow<List<LocalGroupCrossRef>>

    /**
     * Nullable stream keyed on both ids together.
     */
    fun observeMembership(groupId: String, contactId: String): Flow<LocalGroupCrossRef?>
}
