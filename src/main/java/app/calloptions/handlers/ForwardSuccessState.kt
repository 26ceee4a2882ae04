/*
 * Effect factory that opens call forwarding with the settings it was given, which may be null.
 */
package app.calloptions.handlers

import app.callsettings2.CallSettingsEffect
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings

class ForwardSuccessState(private val settings: CallForwardSettings?) :
		() -> CallSettingsEffect {
	override fun invoke(): CallSettingsEffect=CallSettingsEffect.OpenCallForwarding(settings)
}
