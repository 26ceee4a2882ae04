package call.listener

import app.call.session.CallEvent

/**
 * Each call's listener: receives the events addressed to that call.
 */
interface CallListener {
    fun onEvent(event: CallEvent)
}
