/*
 * State reducer that hides the participants view, leaving all other fields unchanged.
 */
package ongoingcall

import app.call.ui.CallScreenState

object ResetStateReducer : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        return state.copy(showParticipants = false)
    }
}
