/*
 * Writes the unread message notification count into the bottom navigation state and leaves all
 * other fields unchanged.
 */
package app.bottomnav

class UnreadMessageNotificationsCollector(
    private val store: BottomNavigationStateService
) {
    suspend operator fun invoke(unreadMessageNotificationCount: Int) {
        store.setState {
            copy(
                unreadMessageNotifications = unreadMessageNotificationCount
            )
        }
    }
}
