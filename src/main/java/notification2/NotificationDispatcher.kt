/*
 * Contract for the notification layer: callers report the current AppLocation and request each
 * kind of notification, and collectors of notificationFlow receive whatever passes the location
 * and duplicate checks.
 */
package notification2

import kotlinx.coroutines.flow.Flow

interface NotificationDispatcher {
    fun getAppLocation(): AppLocation?

    fun setAppLocation(location: AppLocation)

    fun showNotificationIfNew(notification: Notification2.CallNotification)

    fun showOngoingCallNotification(display: String)

    fun showMissedCallNotification(notification: Notification2.MissedCallNotification)

    fun showMissedCallNotificationAlways(notification: Notification2.MissedCallNotification)

    fun showChatNotification(notification: Notification2.ChatMessageNotification)

    fun showVoicemailNotification(notification: Notification2.NewVoicemailNotifications)

    fun showGroupChatNotification(notification: Notification2.GroupMessageNotification)

    fun showRoomRequestNotification(notification: Notification2.RoomAccessRequestNotification)

    fun showRoomRequestAcceptedNotification(notification: Notification2.RoomAccessRequestAcceptedNotification)

    fun showRoomRequestDeniedNotification(notification: Notification2.RoomAccessRequestDeniedNotification)

    fun clearVoicemailNotification()

    fun clearAllNotifications()

    /**
     * Maps a string key to the Int id used by the platform notification manager, so posting and
     * cancelling must go through this same function to match.
     */
    fun notificationIdFor(id: String): Int

    val notificationFlow: Flow<Notification2>

    companion object
}
