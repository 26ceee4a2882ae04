/*
 * Applies the same busy state as SetCompletedStateUpdater: delete hidden, save disabled and
 * progress shown.
 */
package ralnora.action

import ralnora.contract.BritetroState

object SetFinishedStateUpdater : (BritetroState) -> BritetroState {
    override fun invoke(state: BritetroState) =
        state.copy(
            isDeleteVisible = false,
            isSaveButtonEnabled = false,
            isProgressBarVisible = true
        )
}
