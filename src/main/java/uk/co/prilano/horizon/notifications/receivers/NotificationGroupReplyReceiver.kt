/*
 * Handles an inline reply typed into a group notification. It takes the notification ID, the Group
 * and the reply text from the intent, and if any of them is missing it cancels notifications and
 * stops. On API 30 and above it appends the reply to the shown conversation and reposts it. It
 * then connects the socket if needed and collects its status flow on the injected scope, calling
 * sendMessage for the group on every emission whose connectionState is 4. In parallel it launches
 * markItemsAsRead for the group.
 */
package uk.co.prilano.horizon.notifications.receivers

import android.app.Notification
import android.app.NotificationManager
import cytalin.GroupReplyReceiverBase
import cytalin.markItemsAsRead
import cytalin.sendMessage
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import app.connection.SocketStateUtils
import dagger.hilt.android.AndroidEntryPoint
import app.group.GroupProvider
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import message.MessageProvider
import app.connection.Connection2 as Connection
import timber.log.Timber
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.domain.entities.core.Group

@AndroidEntryPoint
class NotificationGroupReplyReceiver : GroupReplyReceiverBase() {

    @Inject
    lateinit var scope: CoroutineScope

    @Inject
    lateinit var messageProvider: MessageProvider

    @Inject
    lateinit var groupProvider: GroupProvider

    @Inject
    lateinit var socketService: Connection<ExternalEvent>

    /**
     * Holds the status-flow collection started by the latest onReceive, and each call replaces it.
     */
    lateinit var flowJob: Job

    @RequiresApi(Build.VERSION_CODES.KITKAT_WATCH)
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        Timber.tag(TAG).d("Reply received, processing response")

        val notificationManager = context.
        getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // -1 is used only when there are no extras. If extras exist without the key, Bundle.getInt
        // returns 0, and that value gets past the -1 check below.
        val id = intent.extras
            ?.getInt(KEY_NOTIFICATION_ID)
            ?: -1
        val group = intent.extras?.getParcelable<Group>(KEY_GROUP)
        val inputtedText =
            RemoteInput.getResultsFromIntent(intent)?.getCharSequence(KEY_REPLY)

        // The checks are evaluated in order. A missing reply cancels only notification id, which
        // may be -1, while a missing group or a missing ID cancels every notification this app has
        // posted.
        when {
            inputtedText == null -> {
                Timber.tag(TAG).w("Unable to retrieve message from remote input")
                val notificationHelper =
                    NotificationManagerCompat.from(context)
                notificationHelper.cancel(id)
                return
            }
            group == null -> {
                Timber.tag(TAG).w("Unable to send a message with an empty group ID")
                val notificationHelper =
                    NotificationManagerCompat.from(context)
                notificationHelper.cancelAll()
                return
            }
            id == -1 -> {
                Timber.tag(TAG).w("Unable to retrieve notification ID to update")
                val notificationHelper =
                    NotificationManagerCompat.from(context)
                notificationHelper.cancelAll()
                return
            }
        }

        Timber.tag(TAG).d("Responding to notification with id: $id, inputtedText = $inputtedText")

        val messageStr = inputtedText.toString()
        // Looks up the replied-to notification among those this app is currently showing.
        val notification =
            notificationManager.activeNotifications.find { it.id == id }

        if (notification == null) {
            Timber.tag(TAG).w("Unable to retrieve notification to update, is it active?")
            val notificationHelper = NotificationManagerCompat.from(context)
            notificationHelper.cancel(id)
        }
        else {
            val originalNotification = notification.notification

            // Below API 30 the visible notification is not updated, but the reply is still sent
            // below.
            if (Build.VERSION.SDK_INT >= 30) {
                val repliedNotification =
                    Notification.Builder.recoverBuilder(context, originalNotification)
                // The recovered notification must use MessagingStyle, otherwise this cast throws
                // ClassCastException.
                val messagingStyle = repliedNotification.style as Notification.MessagingStyle

                // Attributing the reply to the style's own user, at the current time, makes it
                // appear as the local user's message in the group conversation.
                messagingStyle.addMessage(
                    messageStr,
                    System.currentTimeMillis(),
                    messagingStyle.user
                )

                repliedNotification.setStyle(messagingStyle)
                // Notifying with the same id replaces the existing notification rather than adding
                // a new one.
                notificationManager.notify(id, repliedNotification.build())
            }
        }

        if(!socketService.isStarted()) socketService.connect()

        // Every emission while connected sends the reply.
        flowJob = socketService.statusFlow.onEach {
            // Only emissions whose connectionState is 4 send the reply, with that status passed
            // along. All other states are skipped.
            when (it.connectionState == 4) {
                true -> {
                    this@NotificationGroupReplyReceiver.sendMessage(
                        group,
                        inputtedText,
                        it
                    )
                }
                else -> return@onEach
            }
        }.launchIn(scope)
        flowJob.start()

        // Marking the group's items read runs independently of the send and does not wait for a
        // connection.
        scope.launch {
            this@NotificationGroupReplyReceiver.markItemsAsRead(group)
        }
    }

    /**
     * The reply PendingIntent must supply KEY_NOTIFICATION_ID as an Int and KEY_GROUP as a
     * parcelable Group for the lookups above to succeed.
     */
    companion object {
        private const val TAG = "NotificationGroupReplyReceiver"
        const val KEY_NOTIFICATION_ID = "KEY_NOTIFICATION_ID"
        const val KEY_GROUP = "KEY_GROUP"
        const val KEY_REPLY = "KEY_REPLY"
    }
}
