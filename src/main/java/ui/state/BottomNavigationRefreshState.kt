/*
 * Immutable snapshot of user-type and experiment flags, all defaulting to false.
 */
package ui.state

data class BottomNavigationRefreshState(
    val isFullUser: Boolean = false,
    val isUserNull: Boolean = false,
    val isSoftPhoneUser: Boolean = false,
    val hasSwitchRoomExperimentEnabled: Boolean = false
)
