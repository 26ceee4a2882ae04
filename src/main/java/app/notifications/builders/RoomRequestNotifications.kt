package app.notifications.builders

import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.IconCompat
import app.config.UserProvider
import app.data.result.Outcome
import app.notifications2.ContactPendingIntentFactory
import app.notifications2.RoomRequestNotificationFactory
import app.utils.getNotificationSoundUri
import notification2.Notification2.RoomAccessRequestNotification
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * Posts [event]'s request to join the user's room under [notificationId] on the rooms channel,
 * with Accept and Reject (answered by NotificationRoomRequestReceiver through the request's
 * accept href). Nothing is posted while no user is signed in.
 */
suspend fun buildNewRoomRequestNotification(
    context: Context,
    event: RoomAccessRequestNotification,
    notificationId: Int,
    userProvider: UserProvider,
) {
    if (userProvider.getCurrentUser() !is Outcome.Success) {
        Timber.tag("RoomRequestNotification").w("Unable to build notification due to no local contact available")
        return
    }
    val request = event.request
    val builder = NotificationCompat.Builder(context, context.getString(R.string.notifications_rooms_id))
        .setSmallIcon(IconCompat.createWithResource(context, R.drawable.ic_room))
        .setCategory(Notification.CATEGORY_EVENT)
        .setContentTitle(context.getString(R.string.room_request_title))
        .setContentText(context.getString(R.string.room_request_text, request.contact.name))
        .setAutoCancel(true)
        .setContentIntent(ContactPendingIntentFactory.createContactDetailIntent(context, request.contact))
        .setSound(getNotificationSoundUri(context))
        .setColor(ContextCompat.getColor(context, R.color.magenta3))
    RoomRequestNotificationFactory.addRequestActions(builder, context, notificationId, true, request.acceptHref, request.contact.id)
    RoomRequestNotificationFactory.addRequestActions(builder, context, notificationId, false, request.acceptHref, request.contact.id)
    NotificationManagerCompat.from(context).notify(notificationId, builder.build())
}

/**
 * Tells the user that [owner] let them into their room ([accepted]) or turned the request down.
 * Keyed by the owner's id, so a later answer from the same owner replaces this one.
 */
fun showRoomRequestResultNotification(context: Context, owner: Contact, accepted: Boolean) {
    val text = if (accepted) R.string.room_request_accepted else R.string.room_request_denied
    val builder = NotificationCompat.Builder(context, context.getString(R.string.notifications_rooms_id))
        .setSmallIcon(IconCompat.createWithResource(context, R.drawable.ic_room))
        .setCategory(Notification.CATEGORY_EVENT)
        .setContentTitle(context.getString(R.string.room_request_title))
        .setContentText(context.getString(text, owner.name))
        .setAutoCancel(true)
        .setContentIntent(ContactPendingIntentFactory.createContactDetailIntent(context, owner))
        .setSound(getNotificationSoundUri(context))
        .setColor(ContextCompat.getColor(context, R.color.magenta3))
    NotificationManagerCompat.from(context).notify(owner.id.hashCode(), builder.build())
}
