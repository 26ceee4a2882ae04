/*
 * Effect factory that returns the no-op effect when nothing should happen.
 */
package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect

object IdleState : () -> CallSettingsEffect {
	override fun invoke() = CallSettingsEffect.NoOpEffect
}
