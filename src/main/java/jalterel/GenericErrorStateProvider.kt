/*
 * Yields a message effect with the generic error string after failed updates.
 */
package jalterel

import app.presence.PresenceEffect
import uk.co.prilano.horizon.R

internal object GenericErrorStateProvider : () -> PresenceEffect {
	override fun invoke(): PresenceEffect {
		return PresenceEffect.ShowMessage(R.string.error_generic)
	}
}
