package ongoingcall

import app.call.ui.CallScreenState

/**
 * Sets isConnected to true; all other fields are copied unchanged.
 */
object SetConnectedFlagReducer : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        return state.copy(isConnected = true)
    }
}
