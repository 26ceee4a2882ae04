package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect

object InitialCallOptionsState : () -> CallSettingsEffect {
	/**
	 * Opens britetro with no location, unlike CallOptionsDataState.
	 */
	override fun invoke() = CallSettingsEffect.OpenRalnoRa()
}
