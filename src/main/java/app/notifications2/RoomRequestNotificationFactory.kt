/*
 * Adds an accept or reject action to a room-request notification builder. The action's pending
 * intent broadcasts to NotificationRoomRequestReceiver. The broadcast's action string is chosen by
 * isAccept, and its extras carry the notification id, the answer, the href and the contact id. The
 * builder is changed in place and returned for chaining.
 */
package app.notifications2

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.os.bundleOf
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.notifications.receivers.NotificationRoomRequestReceiver

object RoomRequestNotificationFactory {
    /**
     * Mutable on Android 12 and above, update-current below.
     */
    private val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        PendingIntent.FLAG_MUTABLE
    } else {
        PendingIntent.FLAG_UPDATE_CURRENT
    }

    fun addRequestActions(
        builder: NotificationCompat.Builder,
        context: Context,
        notificationId: Int,
        isAccept: Boolean,
        hrefId: String,
        contactId: String,
    ): NotificationCompat.Builder {
        val intent = Intent(context, NotificationRoomRequestReceiver::class.java).apply {
            // Lets the broadcast reach the app even while its package is in the stopped state.
            addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
            action = if (isAccept) {
                "KEY_ACCEPT_ACTION"
            } else {
                "KEY_REJECT_ACTION"
            }

            putExtras(
                bundleOf(
                    "KEY_NOTIFICATION_ID" to notificationId,
                    "KEY_REQUEST_ANSWER" to isAccept,
                    "KEY_REQUEST_HREF" to hrefId,
                    "KEY_CONTACT_ID" to contactId
                )
            )
        }

        // The notification id is the request code. Intent matching compares actions but not
        // extras, so accept and reject for one notification get separate pending intents.
        val answerIntent = PendingIntent.getBroadcast(
            context,
            notificationId,
            intent,
            RoomRequestNotificationFactory.flags
        )

        // Both buttons share the send icon; only the label differs.
        val icon = R.drawable.ic_send
        val action = if (isAccept) R.string.accept else R.string.reject

        builder.addAction(
            NotificationCompat.Action.Builder(
                IconCompat.createWithResource(
                    context,
                    icon
                ),
                context.getString(action),
                answerIntent
            ).build()
        )

        return builder
    }
}
