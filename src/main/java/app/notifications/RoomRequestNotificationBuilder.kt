package app.notifications

import app.notifications.builders.buildNewRoomRequestNotification
import notification2.Notification2.RoomAccessRequestNotification

internal suspend fun NotificationReceiverImpl.buildRoomRequestNotification(options: RoomAccessRequestNotification) {
    // Keyed by request id, so each request gets its own notification.
    val notificationId = actions.notificationIdFor(options.request.id)
    buildNewRoomRequestNotification(context, options, notificationId, callStore)
}
