/*
 * Shows a group chat message as a notification whose id comes from the group id, so all messages
 * of one group share one notification id.
 */
package app.notifications

import android.os.Build
import android.service.notification.StatusBarNotification
import app.notifications.builders.addMessageToGroupNotification
import app.notifications.builders.buildNewGroupChatNotification
import notification2.Notification2.GroupMessageNotification

internal suspend fun NotificationReceiverImpl.buildGroupNotification(event: GroupMessageNotification) {
    val notificationId = actions.notificationIdFor(event.group.id)

    val existingNotification: StatusBarNotification? = findNotification(context, notificationId)

    // Appending to the shown notification needs one already posted and API 28 or higher; otherwise
    // a new notification is built under the same id.
    if (existingNotification != null && Build.VERSION.SDK_INT >= 28) {
        addMessageToGroupNotification(context, notificationId, existingNotification, event)
    } else {
        buildNewGroupChatNotification(callStore, context, event, notificationId)
    }
}
