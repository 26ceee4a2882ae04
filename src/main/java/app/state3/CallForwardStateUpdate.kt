/*
 * Reducer that copies the selected call id from a SelectedCallIdUpdated event and replaces the
 * calls list, leaving the other State fields unchanged.
 */
package app.state3

import app.activecall.ActiveCall
import app.callstate.CallEvent
import app.callforward.State

class CallForwardStateUpdate(val forwardingSettings: CallEvent.SelectedCallIdUpdated, val calls: List<ActiveCall>) :
    Function1<State, State> {
    override fun invoke(state: State): State = state.copy(selectedCallId = forwardingSettings.selectedCallId, calls = calls)
}
