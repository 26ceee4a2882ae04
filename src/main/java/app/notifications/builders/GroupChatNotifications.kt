/*
 * Posts and extends group chat notifications. buildNewGroupChatNotification builds a complete
 * MessagingStyle notification with a deep link and Reply and Mark as read broadcasts.
 * addMessageToGroupNotification takes the StatusBarNotification of one already showing, rebuilds
 * its builder and appends one message. Both post under the given notificationId, so a later post
 * replaces the earlier notification with that id.
 */
package app.notifications.builders

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavDeepLinkBuilder
import app.chat.buildContactPerson
import app.chat.buildSelfPerson
import app.chat.photo
import app.config.UserProvider
import app.data.result.Outcome
import app.notifications2.PendingIntentFlags
import app.utils.getNotificationSoundUri
import java.time.ZoneId
import notification2.Notification2.GroupMessageNotification
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReadReceiver
import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReplyReceiver
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity

/**
 * Posts a group conversation notification for [event] under [notificationId]: the message from its
 * sender, titled with the group's name, opening the group's chat, with Reply (answered by
 * [NotificationGroupReplyReceiver], which reads the group under `KEY_GROUP`) and Mark as read
 * ([NotificationGroupReadReceiver], `KEY_GROUP_ID`). Nothing is posted while no user is signed in.
 */
suspend fun buildNewGroupChatNotification(
    userProvider: UserProvider,
    context: Context,
    event: GroupMessageNotification,
    notificationId: Int,
) {
    // Any outcome other than Success, whether empty or failed, ends the call before anything is
    // built or posted.
    val me = when (val outcome = userProvider.getCurrentUser()) {
        is Outcome.Success -> outcome.body
        else -> {
            Timber.tag("GroupNotification").w("Unable to build notification due to no local contact available")
            return
        }
    }
    val sender = event.sender.buildContactPerson(photo(context, event.sender))
    // The signed-in user is the style's own person; run returns addMessage's result, which is the
    // style itself.
    val style = NotificationCompat.MessagingStyle(buildSelfPerson(context, me, photo(context, me))).run {
        conversationTitle = event.group.name
        isGroupConversation = true
        // received is read as local time in the device's zone: 12:00 in a zone at UTC+1 becomes
        // the instant 11:00 UTC, given in epoch milliseconds.
        addMessage(
            NotificationCompat.MessagingStyle.Message(
                event.message.content,
                event.message.received.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
                sender,
            )
        )
    }

    // Tapping the notification opens the group detail destination in HostActivity, with both the
    // group object and its id as arguments.
    val openGroup = NavDeepLinkBuilder(context)
        .setGraph(R.navigation.main_graph)
        .setComponentName(HostActivity::class.java)
        .setDestination(R.id.destination_group_detail)
        .setArguments(bundleOf("group" to event.group, "groupId" to event.group.id))
        .createPendingIntent()

    val reply = Intent(context, NotificationGroupReplyReceiver::class.java).apply {
        // Lets the broadcast reach the app even when it is in the stopped state.
        addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        action = "KEY_REPLY_ACTION"
        // The extras carry the notification id and the whole group, not only its id.
        putExtras(
            bundleOf(
                NotificationGroupReplyReceiver.KEY_NOTIFICATION_ID to notificationId,
                NotificationGroupReplyReceiver.KEY_GROUP to event.group,
            )
        )
    }
    val read = Intent(context, NotificationGroupReadReceiver::class.java).apply {
        addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
        action = NotificationGroupReadReceiver.KEY_READ_ACTION
        putExtra(NotificationGroupReadReceiver.KEY_NOTIFICATION_ID, notificationId)
        putExtra(NotificationGroupReadReceiver.KEY_GROUP_ID, event.group.id)
    }

    // Both actions use notificationId as their request code, but their intents differ in component
    // and action, so neither PendingIntent replaces the other.
    val notification = NotificationCompat.Builder(context, context.getString(R.string.notifications_messages_id))
        .setSmallIcon(IconCompat.createWithResource(context, R.drawable.ic_group))
        .setCategory(Notification.CATEGORY_MESSAGE)
        .setStyle(style)
        .setAutoCancel(true)
        .setContentIntent(openGroup)
        .setSound(getNotificationSoundUri(context))
        .addAction(
            NotificationCompat.Action.Builder(
                IconCompat.createWithResource(context, R.drawable.ic_send),
                context.getString(R.string.reply),
                PendingIntent.getBroadcast(context, notificationId, reply, PendingIntentFlags.flags),
            ).addRemoteInput(
                RemoteInput.Builder(NotificationGroupReplyReceiver.KEY_REPLY)
                    .setLabel(context.getString(R.string.type_a_message))
                    .build()
            ).build()
        )
        .addAction(
            NotificationCompat.Action.Builder(
                null,
                context.getString(R.string.mark_as_read),
                PendingIntent.getBroadcast(context, notificationId, read, PendingIntentFlags.flags),
            ).build()
        )
        .setColor(ContextCompat.getColor(context, R.color.magenta3))
        .build()

    // Posting under an id that is already showing replaces that notification.
    NotificationManagerCompat.from(context).notify(notificationId, notification)
}

/** Appends [event]'s message to the group notification already showing as [existing], keeping its actions. */
fun addMessageToGroupNotification(
    context: Context,
    notificationId: Int,
    existing: StatusBarNotification,
    event: GroupMessageNotification,
) {
    // recoverBuilder restores the platform builder from the posted notification, including its
    // style and actions.
    val builder = Notification.Builder.recoverBuilder(context, existing.notification)
    // A notification without a platform MessagingStyle is left untouched.
    val style = builder.style as? Notification.MessagingStyle ?: return
    // The appended message's sender has only a name and the sender id as key, with no photo.
    style.addMessage(
        Notification.MessagingStyle.Message(
            event.message.content,
            event.message.received.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            Person.Builder().setName(event.sender.name).setKey(event.sender.id).build(),
        )
    )
    // The style is set back on the builder before building, and the result is reposted under the
    // same id so it replaces the one showing.
    builder.setStyle(style)
    NotificationManagerCompat.from(context).notify(notificationId, builder.build())
}
