package app.notifications

import app.notifications.builders.buildNewRoomRequestNotification
import uk.co.prilano.horizon.data.notification.NotificationTypes.RoomAccessRequestNotification

internal suspend fun NotificationReceiverImpl.buildRoomRequestNotification(options: RoomAccessRequestNotification) {
    // Keyed by request id, so each request gets its own notification.
    val notificationId = actions.notificationId(options.request.id)
    buildNewRoomRequestNotification(context, options, notificationId, callStore)
}
