/*
 * State reducer that hides the dial pad, copying every other screen-state field unchanged.
 */
package ongoingcall

import app.call.ui.CallScreenState

object ClearAllStateReducer : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        return state.copy(showDialPad = false)
    }
}
