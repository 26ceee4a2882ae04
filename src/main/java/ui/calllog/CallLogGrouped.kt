/*
 * Holds several call logs shown as one row, with the first log leading.
 */
package ui.calllog

import uk.co.prilano.horizon.domain.entities.core.CallLog

data class CallLogGrouped(
    val logs: List<CallLog>
)
