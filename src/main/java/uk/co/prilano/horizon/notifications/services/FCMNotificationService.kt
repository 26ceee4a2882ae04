/*
 * Receives Firebase Cloud Messaging messages and token updates. Each message first has its
 * delivery conditions logged: delay, priority, standby bucket, lock state, interactivity and doze.
 * If its data has both "type" and "payload", these are joined into one JSON event and decoded by
 * helper.eventParser into an ExternalEvent. Incoming-call events take a 20 second partial wake
 * lock, and every decoded event then goes to helper.monitor.handleEvent. New tokens are stored
 * through helper.repository.
 */
package uk.co.prilano.horizon.notifications.services

import android.annotation.SuppressLint
import android.app.KeyguardManager
import android.content.Context
import android.os.PowerManager

import com.google.firebase.messaging.RemoteMessage

import app.connectivity.PowerManagerUtils

import app.notifications.NotificationHelper
import app.notifications.NotificationReceiver

import javax.inject.Inject

import notification.FcmServiceBase

import kotlinx.serialization.SerializationException

import timber.log.Timber

import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.IncomingCallNotification

class FCMNotificationService : FcmServiceBase() {
    @Inject
    lateinit var helper: NotificationHelper
    @Inject
    lateinit var notificationReceiver: NotificationReceiver

    override fun onCreate() {
        super.onCreate()
        // notificationReceiver is initialised once per service instance, before any message is
        // handled.
        notificationReceiver.initialize()
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val doze = PowerManagerUtils.getPowerManager(this).isDeviceIdleMode
        Timber.tag("FCMNotificationService")
        // Delay is local time minus the sender's timestamp. For example, sent at 1000 and received
        // at 1450 gives 450 ms. It can be negative if the device clock is behind.
        val msgDelay = System.currentTimeMillis() - remoteMessage.sentTime
        val standbyBucket = PowerManagerUtils.getStandbyBucket(this)
        val isDeviceLocked = (getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager).isDeviceLocked
        val isInteractive = PowerManagerUtils.getPowerManager(this).isInteractive
        Timber.d(
            "Notification received: id: ${remoteMessage.messageId}, " +
                    "sentTime: ${remoteMessage.sentTime}, " +
                    "delay: $msgDelay ms, " +
                    "priority: ${remoteMessage.priority}, " +
                    "originalPriority: ${remoteMessage.originalPriority}, " +
                    "standbyBucket: $standbyBucket, " +
                    "isDeviceLocked: $isDeviceLocked, " +
                    "isInteractive: $isInteractive, " +
                    "doze: $doze"
        )
        // Messages with an empty data map are only logged and never reach the monitor.
        if (remoteMessage.data.isNotEmpty()) {
            val notificationHelper = helper
            val data = remoteMessage.data
            var notification: ExternalEvent? = null
            try {
                Timber.tag("NotificationHelper")
                Timber.v(data.toString())
                // "type" is quoted as a JSON string, but "payload" is inserted raw, so it must
                // already be JSON text. For example, type INCOMING_CALL with payload {"id":"1"}
                // becomes {"type":"INCOMING_CALL","payload":{"id":"1"}}.
                if (data.containsKey("type") && data.containsKey("payload")) {
                    // Wrap type and payload into a single event document for parsing
                    val json = "{\"type\":\"${data["type"]}\",\"payload\":${data["payload"]}}"
                    // The delay check runs only for incoming calls that carry dateSent, and it
                    // happens before decoding.
                    if (data.containsKey("dateSent") && data["type"] == "INCOMING_CALL") {
                        notificationHelper.checkNotificationDelay(data.getValue("dateSent"))
                    }
                    notification = notificationHelper.eventParser.decode(json)
                }
            } catch (e: SerializationException) {
                // On a parse failure the error is logged and notification stays null, so the
                // message is dropped. Other exception types are not caught here.
                Timber.tag("NotificationHelper")
                Timber.e(e)
            }

            notification?.let {
                // Only incoming-call events get a wake lock; all other event types go straight to
                // the monitor.
                if (it is IncomingCallNotification) {
                    try {
                        val wakeLock = (applicationContext.getSystemService(Context.POWER_SERVICE) as PowerManager)
                            .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "collab:incomingCall")
                        // Because the lock is not reference counted, one release frees it however
                        // many times it was acquired. The timeout releases it after 20000 ms, and
                        // nothing here releases it sooner.
                        wakeLock.setReferenceCounted(false)
                        wakeLock.acquire(20000L)
                        Timber.tag("PowerManagerUtils")
                        Timber.d("Wakelock acquired, tag: collab:incomingCall, timeout: 20000 ms")
                    } catch (e: Exception) {
                        // Failing to get the wake lock is logged but does not stop the event from
                        // being handled.
                        Timber.tag("PowerManagerUtils")
                        Timber.e(e, "Unable to acquire wakelock with tag: collab:incomingCall")
                    }
                }
                Timber.tag("FCMNotificationService")
                Timber.d("Handling remote message")
                helper.monitor.handleEvent(it)
            }
        }
    }

    override fun onNewToken(token: String) {
        // The token is only stored; nothing else is done with it here.
        helper.repository.setNotificationToken(token)
        Timber.tag("NotificationHelper")
        Timber.d("FCM Token stored")
    }

    companion object {
    }
}
