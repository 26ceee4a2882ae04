/*
 * Yields a message effect with the internet error string when the socket is disconnected.
 */
package jalterel

import app.presence.PresenceEffect
import uk.co.prilano.horizon.R

internal object InternetErrorStateProvider : () -> PresenceEffect {
	override fun invoke(): PresenceEffect {
		return PresenceEffect.ShowMessage(R.string.error_internet)
	}
}
