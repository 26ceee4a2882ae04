/*
 * Wraps either an analytics logger or a notification receiver behind one AppInitializer, logging a
 * verbose line and then calling the wrapped object's initialize.
 */
package initializers

import android.app.Application
import android.util.Log
import app.analytics.Logger2
import app.notifications.NotificationReceiver

class AnalyticsNotificationInitializer private constructor(
	// 0 initializes analytics, anything else the notification receiver
	private val kind: Int,
	private val dependency: Any,
) : AppInitializer {

	constructor(notificationReceiver: NotificationReceiver) : this(1, notificationReceiver)

	constructor(analytics: Logger2) : this(0, analytics)

	override fun initialize(application: Application) {
		// Each public constructor pairs kind with its matching dependency type, so the cast in
		// each branch holds.
		when (kind) {
			0 -> {
				Log.v("HZ: LibInitializer", "AnalyticsInitializer initialized")
				(dependency as Logger2).initialize()
			}

			else -> {
				Log.v("HZ: LibInitializer", "NotificationInitializer initialized")
				(dependency as NotificationReceiver).initialize()
			}
		}
	}
}
