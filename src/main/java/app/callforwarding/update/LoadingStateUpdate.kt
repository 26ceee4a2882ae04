/*
 * Marks a save as in progress and turns the save button off meanwhile.
 */
package app.callforwarding.update

import app.callforward.CallForwardState

internal object LoadingStateUpdate : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        return state.copy(isSaveButtonEnabled = false, isSaveInProgress = true)
    }
}
