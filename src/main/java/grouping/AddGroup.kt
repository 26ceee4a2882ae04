package grouping

import app.chat.rows.SyncItem
import uk.co.prilano.horizon.domain.entities.core.CallLog
import ui.calllog.CallLogGrouped

/**
 * Adds one row for a run of matching calls, dated and keyed by its newest call.
 */
fun addGroup(grouped: MutableList<SyncItem<CallLogGrouped>>, group: List<CallLog>) {
    val first = group.first()
    grouped.add(SyncItem.ContentItem(CallLogGrouped(group.toList()), first.timestamp, first.id))
}
