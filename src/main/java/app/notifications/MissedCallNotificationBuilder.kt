/*
 * Records an incoming missed call, then posts one summary notification that lists every stored
 * missed call and opens the call history when tapped. The summary always uses the same id, so each
 * new missed call updates the notification already shown instead of adding another.
 */
package app.notifications

import android.app.Notification
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.config.DeepLinkBuilder
import app.data.result.Outcome
import app.notifications2.ContactPendingIntentFactory
import app.notifications.builders.ChatTimestampFormatter
import app.utils.getNotificationSoundUri
import java.time.LocalDateTime
import uk.co.prilano.horizon.R
import notification2.Notification2.MissedCallNotification

internal suspend fun NotificationReceiverImpl.buildMissedCallNotification(event: MissedCallNotification) {
    val callIncoming = event.callIncoming

    // Saving before reading makes the current call part of the list that is read back next.
    eventSource.saveMissedCall(callIncoming, LocalDateTime.now())

    val missedCallOutcome = eventSource.getMissedCalls()

    // If reading the missed calls fails, nothing is posted.
    if (missedCallOutcome is Outcome.Success) {
        val notificationId = actions.notificationIdFor("MissedCallNotificationID")
        val missedCalls = missedCallOutcome.body

        // The call count fills the title's format argument, so three stored calls give a title
        // containing 3.
        val title = context.getString(R.string.you_have_missed_calls).format(missedCalls.count())
        // Each call is formatted by ChatTimestampFormatter and the results are joined with a comma
        // and a newline; BigTextStyle lets those lines show when the notification is expanded.
        val content = missedCalls.joinToString(",\n", transform = ChatTimestampFormatter(context))

        val pendingFlags = ContactPendingIntentFactory.flags

        val pendingIntent = DeepLinkBuilder(context).run {
            clearTask()
            addNewTask()
            navigate(R.id.destination_call_history)
            createPendingIntent()
        }

        val channelId = context.getString(R.string.notifications_general_id)
        val builder = NotificationCompat.Builder(context, channelId).apply {
            val drawable = IconCompat.createWithResource(context, R.drawable.ic_missed_call)
            setSmallIcon(drawable)
            setCategory(Notification.CATEGORY_EVENT)
            setContentTitle(title)
            setStyle(NotificationCompat.BigTextStyle().bigText(content))
            setAutoCancel(true)
            setContentIntent(pendingIntent)
            setSound(getNotificationSoundUri(context))
            color = ContextCompat.getColor(context, R.color.magenta3)
        }

        NotificationManagerCompat.from(context).notify(notificationId, builder.build())
    }
}
