/*
 * Reducer that switches the DND warning flag on in call settings state.
 */
package app.calloptions.handlers

import app.callsettings2.CallSettingsState

object CallOptionsUiState : (CallSettingsState) -> CallSettingsState {
	override fun invoke(state: CallSettingsState) = state.copy(isDNDWarningActive = true)
}
