package uk.co.prilano.horizon.notifications.services

import a0.s_2

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.view.View
import android.widget.RemoteViews

import notification.NotificationCallServiceBase

import javax.inject.Inject

import config.p_2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import qb.a_2

import uk.co.prilano.horizon.R

import app.call.manager.CallManager

class NotificationOngoingCallService : NotificationCallServiceBase() {
    private val serviceJob = SupervisorJob()
    private val serviceScope = CoroutineScope(Dispatchers.Main + serviceJob)
    private var foregroundStarted = false
    private lateinit var notificationManager: NotificationManager
    private var notificationId: Int = 1
    private lateinit var notificationBuilder: s_2
    private lateinit var notificationLayout: RemoteViews

    @Inject
    lateinit var callManager: CallManager

    override fun onCreate() {
        super.onCreate()
        // The id is in the range 0–9999. For example, a time ending in ...0012345 ms gives 2345.
        notificationId = (System.currentTimeMillis() % 10000).toInt()
        // Android S and later use their own layout.
        notificationLayout = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S)
            RemoteViews(applicationContext.packageName, R.layout.view_call_notification)
        else RemoteViews(applicationContext.packageName, R.layout.view_call_notification_s)

        // Stop the ongoing call notification once no call is live any more
        callManager.state.onEach { state ->
            if (state.hasLive.not()) {
                stopOngoingCall()
            }
        }.launchIn(serviceScope)
        val channelId = getString(R.string.notifications_calls_id)
        val deepLinkBuilder = p_2(applicationContext)
        deepLinkBuilder.d()
        deepLinkBuilder.f()
        p_2.e(deepLinkBuilder, R.id.destination_outgoing_call)
        val intent = deepLinkBuilder.a()
        // The same layout instance backs all three views, so changes made in onStartCommand show
        // after the rebuild and notify.
        notificationBuilder = s_2(this, channelId).apply {
            E.icon = R.drawable.ic_baseline_phone_callback_24
            u = notificationLayout
            v = notificationLayout
            w = notificationLayout
            m = true
            g = intent
            k = 2
            q = "call"
            F = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                B = 1
        }
        notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val notification = notificationBuilder.b()
        // If startForeground fails, the service keeps running without foreground status.
        try {
            startForeground(notificationId, notification)
        } catch (e: Exception) {
            a_2.p("OngoingCallNotificationService")
            a_2.k("Unable to start as foreground $e")
        }
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        super.onDestroy()
        a_2.p("OngoingCallNotificationService")
        a_2.a("onDestroy OngoingCallService called")
        // Cancelling the scope stops collecting the call state.
        serviceScope.cancel()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val ongoingCallDisplayName = intent?.getStringExtra("extra.ongoing_call_display")
        // The time header is always hidden. The name is set only when supplied, otherwise the
        // previous text stays.
        notificationLayout.setViewVisibility(R.id.header_time, View.GONE)
        if (ongoingCallDisplayName != null)
            notificationLayout.setTextViewText(R.id.header_name, ongoingCallDisplayName)
        // Notifying with the same id replaces the existing notification instead of adding one.
        notificationManager.notify(notificationId, notificationBuilder.b())
        // With START_STICKY a restart may pass a null intent, which the safe call above allows
        // for.
        return START_STICKY
    }

    private fun stopOngoingCall() {
        // The notification is removed and foreground status dropped before the service stops
        // itself.
        notificationManager.cancel(notificationId)
        stopForeground(true)
        stopSelf()
    }

    companion object {
    }
}
