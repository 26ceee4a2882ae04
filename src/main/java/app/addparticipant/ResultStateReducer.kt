/*
 * Reducer that returns a copy of the dial pad state with selectedCallId set from the event; all
 * other fields are kept.
 */
package app.addparticipant

import app.dialpad.DialPadEvent
import app.dialpad.DialPadState

/**
 * Updates selectedCallId from the event.
 */
class ResultStateReducer(private val result: DialPadEvent.SelectedCallIdUpdated) : (DialPadState) -> DialPadState {
    override fun invoke(state: DialPadState): DialPadState {
        return state.copy(selectedCallId = result.selectedCallId)
    }
}
