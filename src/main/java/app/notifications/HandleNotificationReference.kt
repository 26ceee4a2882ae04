/*
 * Lets a NotificationReceiverImpl be passed wherever a suspend (NotificationTypes) -> Unit is
 * expected, forwarding each call to its handleNotification.
 */
package app.notifications

import uk.co.prilano.horizon.data.notification.NotificationTypes

// Exposes handleNotification as a suspending callback.
internal class HandleNotificationReference(
    private val receiver: NotificationReceiverImpl,
) : suspend (NotificationTypes) -> Unit {
    override suspend fun invoke(notification: NotificationTypes) {
        receiver.handleNotification(notification)
    }
}
