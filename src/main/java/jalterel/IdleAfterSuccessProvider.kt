/*
 * Yields Dismissed, played once a presence update succeeds or returns empty.
 */
package jalterel

import app.presence.PresenceEffect

internal object IdleAfterSuccessProvider : () -> PresenceEffect {
	override fun invoke(): PresenceEffect {
		return PresenceEffect.Dismissed
	}
}
