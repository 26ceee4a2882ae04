/*
 * Returns a copy of the detail state with only screenState changed to 3.
 */
package ui.voicemail

import app.state2.DetailState

object ResetStateUpdater: (DetailState) -> DetailState {
	override fun invoke(it: DetailState): DetailState {
		return it.copy(screenState = 3)
	}
}
