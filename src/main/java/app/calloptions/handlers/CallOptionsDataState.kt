package app.calloptions.handlers

import app.callsettings2.CallSettingsAction
import app.callsettings2.CallSettingsEffect

class CallOptionsDataState(private val info: CallSettingsAction.BritetroItemClicked) : () -> CallSettingsEffect {
	/**
	 * Opens britetro for the clicked location carried by the action.
	 */
	override fun invoke(): CallSettingsEffect = CallSettingsEffect.OpenRalnoRa(info.britetroLocation)
}
