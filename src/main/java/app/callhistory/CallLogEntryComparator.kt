package app.callhistory

import app.chat.rows.SyncItem

class CallLogEntryComparator : Comparator<SyncItem.ContentItem> {
	/**
	 * Arguments are swapped, so larger dateTime2 values sort first (descending).
	 */
	override fun compare(o: SyncItem.ContentItem, o1: SyncItem.ContentItem) =
			compareValues(o1.dateTime2, o.dateTime2)
}
