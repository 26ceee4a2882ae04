/*
 * Loads britetro locations from the call settings store and writes the result into
 * CallSettingsState. The loading reducer runs before the store call, and every outcome then clears
 * loading. Failure or empty resets the section to inactive and plays a message effect, while
 * success maps each location to a view item and marks the section active.
 */
package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect
import app.callsettings2.CallSettingsState
import app.data.result.Outcome
import app.syrolin.BritetroLocationView
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel

object GetBritetroStateJob {
	suspend fun CallOptionsViewModel.getBritetroState() {
		updateState(ShowBritetroLoading)
		val britetroLocations = callSettingsStore.getBritetroLocations()
		when (britetroLocations) {
			is Outcome.Failure, Outcome.Empty -> {
				updateState(ResetBritetroState)
				play(ErrorState)
			}
			is Outcome.Success -> updateState(SetBritetroLocations(britetroLocations))
		}
	}

	private object ShowBritetroLoading : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState) = state.copy(isBritetroLoading = true,
				isBritetroAddButtonVisible = false)
	}


	private object ResetBritetroState : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState) = state.copy(isBritetroLoading = false,
				isBritetroActive = false,
				isBritetroAddButtonVisible = false)
	}

	class SetBritetroLocations(private val outcome: Outcome.Success<List<BritetroLocation>>) : (CallSettingsState) -> CallSettingsState {
		override fun invoke(state: CallSettingsState): CallSettingsState {
			val britetroLocations = outcome.body
			// The add button shows only below three locations: two give true, three give false.
			val isBritetroAddButtonVisible = britetroLocations.size < 3
			val britetroItems =
					britetroLocations.map { BritetroLocationView(false, true, it) }
			return state.copy(isBritetroLoading = false,
					isBritetroActive = true,
					britetroLocations = britetroItems,
					isBritetroAddButtonVisible = isBritetroAddButtonVisible)
		}
	}

	private object ErrorState : () -> CallSettingsEffect {
		override fun invoke() = CallSettingsEffect.ShowMessage()
	}
}
