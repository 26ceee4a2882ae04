/*
 * Reacts to the start and stop events of whatever lifecycle it observes and ignores every other
 * event. On start it stops the socket connection, then starts the session, fetches remote config,
 * schedules a Janus failover check and notifies the version manager. On stop it retries the
 * socket, sets the app location to Calls, empties the presence subscription set and schedules a
 * plain Janus check.
 */
package uk.co.prilano.horizon.ui.screens.core.services

import app.version.VersionManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.connection.Connection2
import firebase.RemoteConfigManager
import app.call.manager.JanusStateChecker
import notification2.AppLocation
import notification2.NotificationDispatcher
import app.chat.history.PresenceSubscriptionStateHandler
import session.SessionStarter
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent

class AppProcessLifecycleListener(private val socketService: Connection2<ExternalEvent>, private val sessionStarter: SessionStarter, private val notificationDispatcher: NotificationDispatcher, private val presenceSubscriptionStateHandler: PresenceSubscriptionStateHandler, private val configProvider: RemoteConfigManager, private val janusStateChecker: JanusStateChecker, private val versionManager: VersionManager) : LifecycleEventObserver
{
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event)
	{
		when (event)
		{
			Lifecycle.Event.ON_START ->
			{
				socketService.stop()
				sessionStarter.start()
				configProvider.fetchConfig()
                janusStateChecker.scheduleFailoverCheck()
                versionManager.onAppCameIntoForeground()
            }
            Lifecycle.Event.ON_STOP ->
			{
				socketService.retry()
				notificationDispatcher.setAppLocation(AppLocation.Calls)
				// Clearing the shared subscribedContacts collection means no subscription recorded
				// before the stop survives into the next start.
				presenceSubscriptionStateHandler.subscribedContacts.clear()
				janusStateChecker.scheduleCheck()
            }
            else -> {}
		}
	}
}
