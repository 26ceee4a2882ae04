package app.callhistory

import app.calllog2.CallLogEvent
import uk.co.prilano.horizon.domain.entities.core.CallLog

/**
 * The effect of a tapped call-history row: open the detail of the number's contact.
 */
class CallLogStateProvider(private val callLog: CallLog) : () -> CallLogEvent {
    override fun invoke(): CallLogEvent =
        CallLogEvent.OpenCallLog(callLog.number, callLog.contact, callLog.name)
}
