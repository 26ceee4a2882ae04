/*
 * Reads the do-not-disturb setting from the call settings store and applies it to
 * CallSettingsState. The loading reducer runs first and makes the section inactive. On success the
 * returned active flag is copied into isDNDEnabled. Both paths end with loading cleared and the
 * section active.
 */
package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect
import app.callsettings2.CallSettingsState
import app.data.result.Outcome
import uk.co.prilano.horizon.domain.entities.core.DndRS
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel

object GetDndStateJob {
	suspend fun CallOptionsViewModel.getDndState() {
		updateState(ShowDndLoading)
		val doNotDisturb = callSettingsStore.getDoNotDisturb()
		when (doNotDisturb) {
			is Outcome.Failure, Outcome.Empty -> {
				// On failure or empty the section still becomes active, but DND shows as not
				// enabled, and then a message effect plays.
				updateState(SetDndEnabled)
				play(ErrorState)
			}
			is Outcome.Success -> updateState(SetDndResult(doNotDisturb))
		}
	}

	private object ShowDndLoading : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState) = state.copy(isDNDLoading = true,
				isDNDActive = false)
	}

	object SetDndEnabled : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState) = state.copy(isDNDEnabled = false,isDNDLoading = false, isDNDActive = true)
	}

	private class SetDndResult(private val result: Outcome.Success<DndRS>) : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState) = state.copy(isDNDEnabled = result.body.active,
				isDNDLoading = false,
				isDNDActive = true)
	}

	private object ErrorState : () -> CallSettingsEffect {
		override fun invoke() = CallSettingsEffect.ShowMessage()
	}

}
