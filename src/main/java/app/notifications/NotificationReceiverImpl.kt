/*
 * Creates the app's notification channels once, then routes each event from the dispatcher's
 * notificationFlow to a notification builder, the task scheduler or a service. initialize must run
 * before any event is handled, because it is what starts collecting the flow in the given scope.
 * Chat messages look up an existing notification for the chat. On Android P and later an existing
 * notification is updated; otherwise a new one is built under the same id. Group, room-request,
 * missed-call and voicemail notifications are built in coroutines. Call events go to the
 * scheduler. An ongoing call starts a service.
 */
package app.notifications

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationManagerCompat
import app.config.UserProvider
import app.notifications.builders.NotificationChatBuilder
import app.notifications.builders.showRoomRequestResultNotification
import notification2.NotificationDispatcher
import notification2.Notification2 as NotificationEvent
import notification2.Notification2.CallNotification
import notification2.Notification2.ChatMessageNotification
import notification2.Notification2.GroupMessageNotification
import notification2.Notification2.MissedCallNotification
import notification2.Notification2.NewVoicemailNotifications
import notification2.Notification2.OngoingCallNotification
import notification2.Notification2.RoomAccessRequestAcceptedNotification
import notification2.Notification2.RoomAccessRequestDeniedNotification
import notification2.Notification2.RoomAccessRequestNotification
import app.tasks3.TaskScheduler
import app.utils.buildDefaultNotificationBuilder
import app.utils.buildNotificationBuilder
import app.utils.getNotificationSoundUri
import app.voicemail.remote.VoicemailApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.notifications.services.NotificationOngoingCallService
import timber.log.Timber

class NotificationReceiverImpl(
    val preferences: TaskScheduler,
    internal val actions: NotificationDispatcher,
    internal val callStore: UserProvider
    , val eventSource: VoicemailApi,
    internal val context: Context,
    private val scope: CoroutineScope
) : NotificationReceiver {
    /**
     * Used only to create channels in initialize.
     */
    private val compat = NotificationManagerCompat.from(context)
    /**
     * Guards initialize so channels are created and the flow collected once.
     */
    private var initialized = false

    /**
     * Scans this app's active notifications and returns the first with a matching id, ignoring
     * tags; returns null when none match.
     */
    internal fun findNotification(context: Context, id: Int): StatusBarNotification? {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        for (notif in notificationManager.activeNotifications) {
            if (notif.id == id) return notif
        }
        return null
    }

    private fun handleEvent(event: NotificationEvent) {
        when (event) {
            is ChatMessageNotification -> {
                // Building runs in its own coroutine so the flow collector is not held up by
                // lookup and building.
                scope.launch {
                    event.contact.id.let { chatId ->
                        val notificationId = actions.notificationIdFor(chatId)
                        findNotification(
                            context = context,
                            id = notificationId
                        )?.let { notification ->
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                                NotificationChatBuilder.updateChatNotification(
                                    context = context,
                                    notificationId = notificationId,
                                    notification = notification,
                                    event
                                )
                            } else {
                                NotificationChatBuilder.buildNewChatNotification(
                                    userProvider = callStore,
                                    context = context,
                                    newNotification = event,
                                    notificationId = notificationId
                                )
                            }
                        } ?: run {
                            // No active notification with this id yet, so one is built from
                            // scratch.
                            NotificationChatBuilder.buildNewChatNotification(
                                userProvider = callStore,
                                context = context,
                                newNotification = event,
                                notificationId = notificationId
                            )
                        }
                    }
                }
            }

            is GroupMessageNotification -> scope.launch { buildGroupNotification(event) }
            is RoomAccessRequestNotification -> scope.launch { buildRoomRequestNotification(event) }
            is CallNotification -> preferences.scheduleIncomingCall(event.callIncoming)
            is RoomAccessRequestAcceptedNotification -> showRoomRequestResultNotification(context, event.owner, true)
            is RoomAccessRequestDeniedNotification -> showRoomRequestResultNotification(context, event.owner, false)
            is MissedCallNotification -> scope.launch { buildMissedCallNotification(event) }
            is OngoingCallNotification -> { // start the ongoing call service, in the foreground where supported
                // Ongoing calls are shown by a service rather than a direct notification, and the
                // display name travels as an intent extra.
                val intent = Intent(context, NotificationOngoingCallService::class.java)
                intent.putExtra("extra.ongoing_call_display", event.displayName)
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                    try {
                        // If the foreground start throws any exception, it falls back to a plain
                        // startService with the same intent.
                        context.startForegroundService(intent)
                    } catch (e: Exception) {
                        Timber.tag("NotificationReceiver")
                        Timber.w("Unable to start as foreground service $e, starting as service...")
                        context.startService(intent)
                    }
                } else {
                    context.startService(intent)
                }

            }
            is NewVoicemailNotifications -> {
                // Voicemail building is launched like the other message kinds, so handleEvent
                // returns at once.
                scope.launch { buildNewVoicemailNotification(event) }
            }
        }
    }

    /**
     * Later calls return early; running again would start a second collector and handle every
     * event twice.
     */
    override fun initialize() {
        if (initialized) return
        // Messages channel: high importance with the app's notification sound.
        compat.createNotificationChannel(
            buildDefaultNotificationBuilder(
                context = context,
                id = context.getString(R.string.notifications_messages_id),
                importance = NotificationManagerCompat.IMPORTANCE_HIGH,
                name = context.getString(R.string.notifications_messages_title),
                description = context.getString(
                    R.string.notifications_messages_desc
                ),
                sound = getNotificationSoundUri(context)
            )
        )
        // Calls channel: maximum importance, with a null sound passed positionally.
        compat.createNotificationChannel(
            buildDefaultNotificationBuilder(
                context = context,
                id = context.getString(R.string.notifications_calls_id),
                importance = NotificationManagerCompat.IMPORTANCE_MAX,
                name = context.getString(R.string.notifications_calls_title),
                description = context.getString(
                    R.string.notifications_calls_desc
                ),
                null
            )
        )
        // General channel: default importance with the app sound.
        compat.createNotificationChannel(
            buildDefaultNotificationBuilder(
                context = context,
                id = context.getString(R.string.notifications_general_id),
                importance = NotificationManagerCompat.IMPORTANCE_DEFAULT,
                name = context.getString(R.string.notifications_general_title),
                description = context.getString(
                    R.string.notifications_general_desc
                ),
                sound = getNotificationSoundUri(context)
            )
        )
        // Rooms channel: high importance with the app sound.
        compat.createNotificationChannel(
            buildDefaultNotificationBuilder(
                context = context,
                id = context.getString(R.string.notifications_rooms_id),
                importance = NotificationManagerCompat.IMPORTANCE_HIGH,
                name = context.getString(R.string.notifications_rooms_title),
                description = context.getString(
                    R.string.notifications_rooms_desc
                ),
                sound = getNotificationSoundUri(context)
            )
        )
        // Syncing channel: minimum importance and no sound, built with the other builder so
        // onlyAlertOnce can be set.
        compat.createNotificationChannel(
            buildNotificationBuilder(
                context = context,
                id = context.getString(R.string.notifications_syncing_id),
                importance = NotificationManagerCompat.IMPORTANCE_MIN,
                name = context.getString(R.string.notifications_syncing_title),
                description = context.getString(
                    R.string.notifications_syncing_desc
                ),
                onlyAlertOnce = false,
                sound = null
            )
        )
        // onEach handles events one at a time inside the collector, and launchIn starts collecting
        // in scope until that scope is cancelled.
        actions.notificationFlow
            .onEach { event -> handleEvent(event) }
            .launchIn(scope)
        // Set only after every channel is created, so if one creation throws, a later call retries
        // the whole setup.
        initialized = true
    }
}
