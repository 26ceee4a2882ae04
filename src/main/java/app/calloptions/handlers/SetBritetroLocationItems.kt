package app.calloptions.handlers

import app.callsettings2.CallSettingsState
import app.syrolin.BritetroLocationView

class SetBritetroLocationItems(private val locations: List<BritetroLocationView>) : (CallSettingsState) -> CallSettingsState {
	/**
	 * Replaces the whole britetro list; nothing is merged with existing items.
	 */
	override fun invoke(state: CallSettingsState) = state.copy(britetroLocations = locations)
}
