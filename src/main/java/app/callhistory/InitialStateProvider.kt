package app.callhistory

import app.calllog2.CallLogEvent

/**
 * The effect of the voicemail button: open the voicemail list.
 */
object InitialStateProvider : () -> CallLogEvent {
    override fun invoke(): CallLogEvent = CallLogEvent.NoContentEvent
}
