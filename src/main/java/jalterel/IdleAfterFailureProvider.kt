/*
 * Yields Dismissed, played after the generic error message on failure.
 */
package jalterel

import app.presence.PresenceEffect

internal object IdleAfterFailureProvider : () -> PresenceEffect {
	override fun invoke(): PresenceEffect {
		return PresenceEffect.Dismissed
	}
}
