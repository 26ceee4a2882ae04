/*
 * Orders call logs by timestamp, newest first, because the arguments are swapped.
 */
package app.callhistory

import uk.co.prilano.horizon.domain.entities.core.CallLog

class CallLogComparator() : Comparator<CallLog> {
	override fun compare(o: CallLog, o1: CallLog) = compareValues(o1.timestamp, o.timestamp)
}
