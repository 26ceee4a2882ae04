/*
 * Sorts sync items by dateTime in descending order, so the newest come first.
 */
package app.callhistory

import app.chat.rows.SyncItem

class CallLogEntryComparator : Comparator<SyncItem<*>> {
	override fun compare(o: SyncItem<*>, o1: SyncItem<*>) =
			compareValues(o1.dateTime, o.dateTime)
}
