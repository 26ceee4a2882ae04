package ongoingcall

import app.call.ui.CallScreenState

/**
 * Sets didInitiateTransfer to true; all other fields are copied unchanged.
 */
object SetConnectedFlagReducer : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        return state.copy(didInitiateTransfer = true)
    }
}
