/*
 * Yields Dismissed when the user re-selects the presence already held.
 */
package jalterel

import app.presence.PresenceEffect

internal object IdleAfterAlreadySelectedProvider : () -> PresenceEffect {
	override fun invoke(): PresenceEffect {
		return PresenceEffect.Dismissed
	}
}
