/*
 * Foreground service that shows and updates the ongoing-call notification, built on a custom
 * RemoteViews layout. onCreate picks the layout for the API level and builds a notification that
 * deep-links to the outgoing-call screen. It then collects callManager.state twice on a
 * main-thread scope: one collector stops the service once no call is live, and
 * OngoingCallStateCollector keeps the notification in step. onStartCommand sets the caller name
 * and reposts the notification. onDestroy cancels the scope, which ends both collectors.
 */
package uk.co.prilano.horizon.notifications.services

import androidx.core.app.NotificationCompat

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews

import notification.NotificationCallServiceBase
import notification.OngoingCallStateCollector

import javax.inject.Inject

import androidx.navigation.NavDeepLinkBuilder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import timber.log.Timber

import uk.co.prilano.horizon.R

import app.call.manager.CallManager
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity

class NotificationOngoingCallService : NotificationCallServiceBase() {
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    /**
     * These fields are internal rather than private, so code in the same module can reach them.
     */
    internal var foregroundStarted = false
    internal lateinit var notificationManager: NotificationManager
    internal var notificationId: Int = 1
    internal lateinit var notificationBuilder: NotificationCompat.Builder
    internal lateinit var notificationLayout: RemoteViews

    @Inject
    lateinit var callManager: CallManager

    override fun onCreate() {
        super.onCreate()
        // The ID comes from the clock and falls in 0 to 9999. For example, 1700000012345 % 10000
        // gives 2345.
        notificationId = (System.currentTimeMillis() % 10000).toInt()
        // Below Android S the view_call_notification layout is used; S and later use
        // view_call_notification_s.
        notificationLayout = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            RemoteViews(applicationContext.packageName, R.layout.view_call_notification)
        else RemoteViews(applicationContext.packageName, R.layout.view_call_notification_s)

        // Stop the ongoing call notification once no call is live any more
        callManager.state.onEach { state ->
            if (state.hasLive.not()) {
                // Dispatchers.Main dispatches the collection after onCreate returns. So even with
                // no live call, startForeground runs first and the service then stops itself.
                stopOngoingCall()
            }
        }.launchIn(serviceScope)
        val channelId = getString(R.string.notifications_calls_id)
        val deepLinkBuilder = NavDeepLinkBuilder(applicationContext)
        deepLinkBuilder.setGraph(R.navigation.main_graph)
        deepLinkBuilder.setComponentName(HostActivity::class.java)
        deepLinkBuilder.setDestination(R.id.destination_outgoing_call)
        // Tapping the notification opens HostActivity at destination_outgoing_call within
        // main_graph.
        val intent = deepLinkBuilder.createPendingIntent()
        notificationBuilder = NotificationCompat.Builder(this, channelId).apply {
            setSmallIcon(R.drawable.ic_baseline_phone_callback_24)
            setCustomContentView(notificationLayout)
            setCustomBigContentView(notificationLayout)
            setCustomHeadsUpContentView(notificationLayout)
            setUsesChronometer(true)
            setContentIntent(intent)
            setPriority(NotificationCompat.PRIORITY_MAX)
            // "call" is the value of NotificationCompat.CATEGORY_CALL, and setSilent keeps the
            // notification from making sound or vibrating.
            setCategory("call")
            setSilent(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                // On S and later this asks for the foreground notification to be shown at once
                // instead of being deferred.
                setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The notification follows the call: its time, mic and speaker icons and button actions.
        callManager.state.onEach(OngoingCallStateCollector(this)).launchIn(serviceScope)
        val notification = notificationBuilder.build()
        try {
            // If this throws, the failure is only logged and the service keeps running without
            // foreground status.
            startForeground(notificationId, notification)
        } catch (e: Exception) {
            Timber.tag("OngoingCallNotificationService")
            Timber.w("Unable to start as foreground $e")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        // Binding is not supported; the service is driven only through start intents.
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        Timber.tag("OngoingCallNotificationService")
        Timber.d("onDestroy OngoingCallService called")
        serviceScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val ongoingCallDisplayName = intent?.getStringExtra("extra.ongoing_call_display")
        // Each start command hides header_time. The name changes only when the extra is present;
        // otherwise the name already in the layout stays.
        notificationLayout.setViewVisibility(R.id.header_time, View.GONE)
        if (ongoingCallDisplayName != null)
            notificationLayout.setTextViewText(R.id.header_name, ongoingCallDisplayName)
        // Posting with the same notificationId replaces the current notification instead of adding
        // a new one.
        notificationManager.notify(notificationId, notificationBuilder.build())
        // START_STICKY lets the system restart the service with a null intent, which leaves the
        // header name unchanged.
        return START_STICKY
    }

    private fun stopOngoingCall() {
        notificationManager.cancel(notificationId)
        // The notification is cancelled before foreground status is dropped, and stopSelf then
        // ends the service, which triggers onDestroy.
        stopForeground(true)
        stopSelf()
    }

    companion object {
        /**
         * Lets code outside the class stop a given service instance through the private stop path.
         */
        fun stopOngoingCall(service: NotificationOngoingCallService) = service.stopOngoingCall()
    }
}
