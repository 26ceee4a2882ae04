/*
 * Writes the unread room notification count into the bottom navigation state and leaves the other
 * fields unchanged.
 */
package app.bottomnav

class RoomNotificationsCollector(private val store: BottomNavigationStateService) {
    suspend operator fun invoke(notifications: Int) {
        store.setState {
            copy(
                unreadRoomNotifications = notifications
            )
        }
    }
}
