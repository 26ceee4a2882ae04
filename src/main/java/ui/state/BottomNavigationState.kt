/*
 * Immutable bottom navigation state: each tab pairs a visibility flag with a menu index, alongside
 * the selected destination, unread counters, a more-menu badge flag and nested refresh flags.
 * Indices and the selected destination default to -1, counters to 0.
 */
package ui.state

data class BottomNavigationState(
    val userId: String? = null,
    val isBottomNavigationVisible: Boolean = false,
    val isBottomNavigationShadowVisible: Boolean = false,

    val isChatMenuVisible: Boolean = false,
    val chatMenuIndex: Int = -1,

    val isDialPadVisible: Boolean = false,
    val dialMenuIndex: Int = -1,

    val isCallLogVisible: Boolean = false,
    val callMenuIndex: Int = -1,

    val isRoomVisible: Boolean = false,
    val roomMenuIndex: Int = -1,

    val isFavoritesVisible: Boolean = false,
    val favoriteMenuIndex: Int = -1,

    val isMoreVisible: Boolean = false,
    val moreMenuIndex: Int = -1,

    val selectedDestinationId: Int = -1,
    val unreadMessageNotifications: Int = 0,
    val unreadCallLogNotifications: Int = 0,
    val unreadRoomNotifications: Int = 0,
    val showMoreMenuBadge: Boolean = false,
    val refreshStateCheck: BottomNavigationRefreshState = BottomNavigationRefreshState()
) {

    /**
     * Empty companion, giving a receiver for companion extension functions.
     */
    companion object
}
