package app.call.listener

import app.call.session.CallEvent
import call.listener.CallListener

/**
 * Hands each call event to the given function.
 */
class CallEventListenerAdapter(private val onCallEvent: (CallEvent) -> Unit) : CallListener {
    override fun onEvent(event: CallEvent) = onCallEvent(event)
}
