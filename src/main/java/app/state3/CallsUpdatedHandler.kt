/*
 * Rebuilds the view model's call list from a new CallState and applies it through CallsListUpdate.
 */
package app.state3

import app.activecall.ActiveCall
import app.call2.CallState
import uk.co.prilano.horizon.ui.screens.addparticipant.active.data.AddParticipantActiveViewModel

internal fun AddParticipantActiveViewModel.handleCallsUpdated(callState: CallState) {
    val calls = callState.currentCalls.mapNotNull { call ->
        // Only calls with connection state 4 are listed
        if (call.connectionState == 4) {
            // Flags a call as selected when its id equals the selectedCallId read from state while
            // mapping.
            ActiveCall(getState().selectedCallId == call.callId, call)
        } else {
            null
        }
    }
    updateState(CallsListUpdate(calls))
}
