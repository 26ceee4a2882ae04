/*
 * Builds and posts conversation-style chat notifications. buildNewChatNotification first pushes a
 * long-lived conversation shortcut for the contact, then, only if the current user loads, posts a
 * MessagingStyle notification with reply, mark-as-read and bubble parts. updateChatNotification
 * appends one message to a notification that is already showing by recovering its builder from the
 * StatusBarNotification. The shortcut id, locus id and notification shortcut id all use
 * contact.id, linking the notification to its shortcut. Both paths use notificationId as the
 * notify key, so posting again with the same id replaces what is shown.
 */
package app.notifications.builders

import android.app.Notification
import android.app.PendingIntent
import android.app.Person
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.service.notification.StatusBarNotification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import androidx.core.content.LocusIdCompat
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.bundleOf
import timber.log.Timber
import app.chat.buildContactPerson
import app.chat.buildSelfPerson
import app.chat.photo as contactIcon
import app.config.UserProvider
import app.data.result.Outcome
import app.notifications2.ContactPendingIntentFactory
import app.notifications2.PendingIntentFlags
import app.utils.getNotificationSoundUri
import androidx.navigation.NavDeepLinkBuilder as DeepLinkBuilder
import java.time.ZoneId
import notification2.Notification2.ChatMessageNotification
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.notifications.receivers.NotificationChatReadReceiver
import uk.co.prilano.horizon.notifications.receivers.NotificationChatReplyReceiver
import uk.co.prilano.horizon.ui.screens.bubble.presentation.BubbleActivity
import uk.co.prilano.horizon.ui.screens.core.host.presentation.HostActivity

object NotificationChatBuilder {
/**
 * If getCurrentUser does not succeed, the shortcut has already been pushed but no notification is
 * posted; only a warning is logged.
 */
suspend fun buildNewChatNotification(
    userProvider: UserProvider,
    context: Context,
    newNotification: ChatMessageNotification,
    notificationId: Int,
) {
    val contact = newNotification.contact

    // The same icon serves the shortcut and the contact Person, so both show one image.
    val icon = contactIcon(context, contact)

    val contactPerson = contact.buildContactPerson(icon)

    // The shortcut intent opens HostActivity with a view action, a chat-detail URI holding
    // contact.id and FLAG_ACTIVITY_CLEAR_TASK; setIsConversation, setLongLived and setPerson mark
    // it as a conversation shortcut, which the notification references through setShortcutId.
    val androidShortcutInfo = ShortcutInfoCompat.Builder(context, contact.id)
        .setLocusId(LocusIdCompat(contact.id))
        .setActivity(ComponentName(context, HostActivity::class.java))
        .setShortLabel(contact.name)
        .setLongLabel(contact.name)
        .setLongLived(true)
        .setIntent(
            Intent(context, HostActivity::class.java)
                .setAction(Intent.ACTION_VIEW)
                .setData(Uri.parse("horizon://app/chatdetail?contact=${contact.id}"))
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
        .setCategories(setOf("uk.co.prilano.horizon.notifications.TEXT_SHARE_TARGET"))
        .setPerson(contactPerson)
        .setIcon(icon)
        .setIsConversation()
        .build()

    // Clears the dynamic shortcuts once the per-activity limit is reached
    val dynamicShortcuts = ShortcutManagerCompat.getDynamicShortcuts(context).toMutableList()
    val maxShortcutCount = ShortcutManagerCompat.getMaxShortcutCountPerActivity(context)
    // The test is equality with the maximum: with a limit of 5 and 5 shortcuts present, all are
    // removed before the push below, while with 4 present nothing is removed.
    if (dynamicShortcuts.size == maxShortcutCount) {
        Timber.apply {
            tag("NotificationChatUtils")
            d("Maximum amount of dynamic shortcuts reached ($maxShortcutCount), removing No.1")
        }
        dynamicShortcuts[0] = androidShortcutInfo
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
    }
    Timber.apply {
        tag("NotificationChatUtils")
        d("Updating dynamic shortcuts with ${contact.name}")
    }
    // pushDynamicShortcut publishes this shortcut, updating one with the same id, so repeated
    // messages from one contact keep reusing the shortcut keyed by contact.id.
    ShortcutManagerCompat.pushDynamicShortcut(context, androidShortcutInfo)

    val contactForDetail = newNotification.contact
    // Tapping the notification opens chat detail through the navigation graph, passing the contact
    // both whole and by id; bundleOf throws if the contact type cannot be stored in a Bundle.
    val pendingIntent = DeepLinkBuilder(context).apply {
        setGraph(R.navigation.main_graph)
        setComponentName(HostActivity::class.java)
        setDestination(R.id.destination_chat_detail)
        setArguments(
            bundleOf(
                "contact" to contactForDetail,
                "contactId" to contactForDetail.id,
            )
        )
    }.createPendingIntent()

    userProvider.getCurrentUser().also { outcome ->
        if (outcome is Outcome.Success) {
            val currentUser = outcome.body
            val senderIcon = contactIcon(context, currentUser)
            val senderPerson =
                buildSelfPerson(context = context, contact = currentUser, photo = senderIcon)

            // The received time is a local date-time, placed in the device's default zone and
            // turned into epoch milliseconds for the message timestamp.
            val description =
                NotificationCompat.MessagingStyle.Message(
                    newNotification.message.content,
                    newNotification.message.received
                        .atZone(ZoneId.systemDefault())
                        .toInstant()
                        .toEpochMilli(),
                    contactPerson,
                )

            // run returns what addMessage returns, the same MessagingStyle, so template is the
            // configured style, with the current user as its owner and the contact as the message
            // sender.
            val template = NotificationCompat.MessagingStyle(senderPerson).run {
                isGroupConversation = false
                addMessage(description)
            }

            // Posted on the channel whose id is the notifications_messages_id string and removed
            // when tapped. The bubble opens BubbleActivity with a type and the contact id, uses
            // the hash of the contact id as its request code, and is built with
            // setSuppressNotification(true).
            val builder = NotificationCompat.Builder(context, context.getString(R.string.notifications_messages_id))
                .setSmallIcon(IconCompat.createWithResource(context, R.drawable.ic_chat_one_to_one))
                .setShortcutId(contact.id)
                .setLocusId(LocusIdCompat(contact.id))
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setStyle(template)
                .setAutoCancel(true)
                .setGroupSummary(true)
                .setContentIntent(pendingIntent)
                .setSound(getNotificationSoundUri(context))
                .setAllowSystemGeneratedContextualActions(true)
                .addAction(
                    NotificationCompat.Action.Builder(
                        IconCompat.createWithResource(context, R.drawable.ic_send),
                        context.getString(R.string.reply),
                        run {
                            val contactForReply = newNotification.contact
                            // The reply broadcast is explicit to its receiver and carries the
                            // notification id and the whole contact; the typed text is attached
                            // under the KEY_REPLY remote-input key.
                            val intent = Intent(context, NotificationChatReplyReceiver::class.java).apply {
                                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                                action = "KEY_REPLY_ACTION"
                                putExtras(
                                    bundleOf(
                                        "KEY_NOTIFICATION_ID" to notificationId,
                                        "KEY_CONTACT" to contactForReply
                                    )
                                )
                            }

                            PendingIntent.getBroadcast(
                                context,
                                notificationId,
                                intent,
                                PendingIntentFlags.flags
                            )
                        }
                    ).addRemoteInput(
                        RemoteInput.Builder("KEY_REPLY")
                            .setLabel(context.getString(R.string.type_a_message))
                            .build()
                    ).build()
                )
                .addAction(
                    NotificationCompat.Action.Builder(
                        null,
                        context.getString(R.string.mark_as_read),
                        run {
                            val contactId = newNotification.contact.id
                            // Mark-as-read sends only the contact id with the notification id, not
                            // the whole contact.
                            val intent = Intent(context, NotificationChatReadReceiver::class.java).apply {
                                addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
                                action = "KEY_READ_ACTION"
                                putExtra("KEY_NOTIFICATION_ID", notificationId)
                                putExtra("KEY_CONTACT_ID", contactId)
                            }

                            // Uses the same request code as the reply action, but the different
                            // receiver class and action keep the two PendingIntents apart.
                            PendingIntent.getBroadcast(
                                context,
                                notificationId,
                                intent,
                                PendingIntentFlags.flags
                            )
                        }
                    ).build()
                )
                .setBubbleMetadata(
                    NotificationCompat.BubbleMetadata.Builder(
                        PendingIntent.getActivity(
                            context,
                            newNotification.contact.id.hashCode(),
                            Intent(context, BubbleActivity::class.java)
                                .putExtra("type", "contact")
                                .putExtra("id", newNotification.contact.id),
                            ContactPendingIntentFactory.flags,
                        ),
                        IconCompat.createWithResource(
                            context,
                            R.mipmap.ic_launcher
                        )
                    )
                        .setDesiredHeightResId(R.dimen.bubble_window_height)
                        .setSuppressNotification(true)
                        .build()
                )
                .addPerson(contactPerson)
                .setColor(ContextCompat.getColor(context, R.color.magenta3))

            NotificationManagerCompat
                .from(context)
                .notify(
                    notificationId,
                    builder.build()
                )
        } else {
            Timber.apply {
                tag("NotificationChatHelper")
                w("Unable to build notification due to no local contact available")
            }
        }
    }
}

/**
 * Returns without posting if the shown notification's style is not a platform MessagingStyle.
 * Unlike the first path it builds the sender Person from name and id only, with no icon, and uses
 * platform classes because recoverBuilder returns a platform Notification.Builder.
 */
fun updateChatNotification(
    context: Context,
    notificationId: Int,
    notification: StatusBarNotification,
    newNotification: ChatMessageNotification,
) {
    // The recovered builder keeps the shown notification's style and its earlier messages, so the
    // new message is added after them instead of replacing them.
    val builder = Notification.Builder.recoverBuilder(context, notification.notification)

    val description =
        Notification.MessagingStyle.Message(
            newNotification.message.content,
            newNotification.message.received
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli(),
            Person.Builder()
                .setName(newNotification.contact.name)
                .setKey(newNotification.contact.id)
                .build()
        )

    val style = builder.style as? Notification.MessagingStyle
        ?: return

    style.addMessage(description)

    builder.setStyle(style)

    // Reusing notificationId replaces the shown notification in place with the extended message
    // list.
    NotificationManagerCompat
        .from(context)
        .notify(
            notificationId,
            builder.build()
        )
}
}
