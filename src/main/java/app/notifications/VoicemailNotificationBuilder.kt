/*
 * Posts a notification announcing new voicemails; tapping it starts an outgoing call to the
 * voicemail number rather than opening a list. The fixed id means each newer count replaces the
 * earlier notification.
 */
package app.notifications

import android.app.Notification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.config.DeepLinkBuilder
import app.utils.getNotificationSoundUri
import app.notifications2.ContactPendingIntentFactory
import uk.co.prilano.horizon.R
import notification2.Notification2.NewVoicemailNotifications
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import androidx.core.os.bundleOf

internal fun NotificationReceiverImpl.buildNewVoicemailNotification(options: NewVoicemailNotifications) {
    val notificationId = actions.notificationIdFor("VoicemailNotificationID")

    val voicemailCount = options.voicemailCount
    val title = context.getString(R.string.voicemail)
    // The count fills the string's format argument, so a count of 2 puts that number in the text.
    val content = context.getString(R.string.you_have_new_voicemails).format(voicemailCount)

    val pendingFlags = ContactPendingIntentFactory.flags

    val pendingIntent = DeepLinkBuilder(context).run {
        clearTask()
        addNewTask()
        navigate(R.id.destination_outgoing_call)
        // The arguments carry the call request for "*62" labelled with the voicemail_portal
        // string, plus fromBackground and showBackButton set to true for the destination.
        setArguments(bundleOf(
            "request" to OutgoingCallRequest(
                "*62",
                context.getString(R.string.voicemail_portal),
                null
            ),
            "fromBackground" to true,
            "showBackButton" to true,
        ))
        createPendingIntent()
    }

    val channelId = context.getString(R.string.notifications_general_id)
    val builder = NotificationCompat.Builder(context, channelId).apply {
        val drawable = IconCompat.createWithResource(context, R.drawable.ic_voicemail)
        setSmallIcon(drawable)
        setCategory(Notification.CATEGORY_EVENT)
        setContentTitle(title)
        setContentText(content)
        // Auto-cancel removes the notification once it is tapped, and its sound comes from
        // getNotificationSoundUri.
        setAutoCancel(true)
        setContentIntent(pendingIntent)
        setSound(getNotificationSoundUri(context))
        color = ContextCompat.getColor(context, R.color.magenta3)
    }

    // Calling notify with an id already showing replaces that notification rather than stacking a
    // second one.
    NotificationManagerCompat.from(context).run {
        notify(notificationId, builder.build())
    }
}
