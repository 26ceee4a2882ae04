/*
 * State reducer for a full user without rooms. Chat, dial pad, call log, favorites and more are
 * shown at indexes 0 to 4, and the room tab is hidden at -1.
 */
package app.bottomnav

import ui.state.BottomNavigationRefreshState
import ui.state.BottomNavigationState

object SetDisconnectedState : (BottomNavigationState) -> BottomNavigationState {
    override fun invoke(state: BottomNavigationState): BottomNavigationState {
        // Favorites takes index 3, the slot the room tab holds in SetConnectedState. Here
        // refreshStateCheck sets hasSwitchRoomExperimentEnabled to true.
        return state.copy(
            isChatMenuVisible = true,
            chatMenuIndex = 0,
            isDialPadVisible = true,
            dialMenuIndex = 1,
            isCallLogVisible = true,
            callMenuIndex = 2,
            isRoomVisible = false,
            roomMenuIndex = -1,
            isFavoritesVisible = true,
            favoriteMenuIndex = 3,
            isMoreVisible = true,
            moreMenuIndex = 4,
            refreshStateCheck = BottomNavigationRefreshState(
                isFullUser = true,
                isUserNull = false,
                isSoftPhoneUser = false,
                hasSwitchRoomExperimentEnabled = true
            )
        )
    }
}
