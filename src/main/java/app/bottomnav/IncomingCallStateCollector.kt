/*
 * Shows the first incoming call from the call state in the incoming-call header, with its name and
 * contact, or has the service clear the header when none is waiting.
 */
package app.bottomnav

import app.call2.CallState
import app.call2.toCallIncoming
import ui.state.IncomingCallHeaderState

class IncomingCallStateCollector(private val service: IncomingCallHeaderService) {

    suspend fun collect(state: CallState) {
        // Only the first waiting call is shown; any others are ignored until it leaves the list.
        val call = state.incomingCalls.firstOrNull()

        if (call != null) {
            val incomingCall = call.toCallIncoming()
            service.mutableState.value = IncomingCallHeaderState(
                callIncoming = incomingCall,
                isVisible = true,
                name = incomingCall.name,
                isAvatarVisible = incomingCall.contact != null,
                contact = incomingCall.contact
            )
        } else {
            service.clearState()
        }
    }
}
