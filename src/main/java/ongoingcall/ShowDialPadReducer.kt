package ongoingcall

import app.call.ui.CallScreenState

/**
 * Sets showDialPad to true; all other fields are copied unchanged.
 */
object ShowDialPadReducer : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        return state.copy(showDialPad = true)
    }
}
