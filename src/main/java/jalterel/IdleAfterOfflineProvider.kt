/*
 * Yields Dismissed, played after the internet error message when offline.
 */
package jalterel

import app.presence.PresenceEffect

internal object IdleAfterOfflineProvider : () -> PresenceEffect {
	override fun invoke(): PresenceEffect {
		return PresenceEffect.Dismissed
	}
}
