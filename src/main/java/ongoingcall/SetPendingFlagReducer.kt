/*
 * State reducer that shows the participants view; ResetStateReducer hides it again.
 */
package ongoingcall

import app.call.ui.CallScreenState

object SetPendingFlagReducer : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        return state.copy(showParticipants = true)
    }
}
