package app.calloptions.handlers

import app.callsettings2.CallSettingsState
import uk.co.prilano.horizon.ui.screens.calloptions.data.CallOptionsViewModel

class SyncCallOptionsState(private val viewModel: CallOptionsViewModel) : (CallSettingsState) -> CallSettingsState {
	/**
	 * Clears the DND and britetro loading and active flags on the view model's current state.
	 */
	override fun invoke(state: CallSettingsState): CallSettingsState =
			viewModel.getState().copy(isDNDLoading = false,
					isDNDActive = false,
					isBritetroLoading = false,
					isBritetroActive = false)
}
