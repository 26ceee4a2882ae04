package app.calllog

import app.data.local.CallDao
import app.data.model.LocalGroupCrossRef
import ja.f_2

interface NoteApi :
    CallDao<LocalGroupCrossRef> {

    fun observeByGroup(groupId: String): f_2<List<LocalGroupCrossRef>>

    /**
     * Nullable stream keyed on both ids together.
     */
    fun observeMembership(groupId: String, contactId: String): f_2<LocalGroupCrossRef?>
}
