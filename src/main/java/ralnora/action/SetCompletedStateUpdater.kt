/*
 * Puts the screen into a busy state: delete hidden, save disabled and progress bar shown, with
 * other fields kept.
 */
package ralnora.action

import ralnora.contract.BritetroState

object SetCompletedStateUpdater : (BritetroState) -> BritetroState {
    override fun invoke(state: BritetroState) =
        state.copy(
            isDeleteVisible = false,
            isSaveButtonEnabled = false,
            isProgressBarVisible = true
        )
}
