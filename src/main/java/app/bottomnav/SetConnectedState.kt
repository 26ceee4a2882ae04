/*
 * State reducer for a full user with rooms. Chat, dial pad, call log, room and more are shown at
 * indexes 0 to 4, and favorites is hidden with index -1.
 */
package app.bottomnav

import ui.state.BottomNavigationRefreshState
import ui.state.BottomNavigationState

object SetConnectedState : (BottomNavigationState) -> BottomNavigationState {
    override fun invoke(state: BottomNavigationState): BottomNavigationState {
        // As in the other layout reducers, hidden tabs get index -1. refreshStateCheck records a
        // full user who is not a soft-phone user.
        return state.copy(
            isChatMenuVisible = true,
            chatMenuIndex = 0,
            isDialPadVisible = true,
            dialMenuIndex = 1,
            isCallLogVisible = true,
            callMenuIndex = 2,
            isRoomVisible = true,
            roomMenuIndex = 3,
            isFavoritesVisible = false,
            favoriteMenuIndex = -1,
            isMoreVisible = true,
            moreMenuIndex = 4,
            refreshStateCheck = BottomNavigationRefreshState(
                isFullUser = true,
                isUserNull = false,
                isSoftPhoneUser = false,
                hasSwitchRoomExperimentEnabled = false
            )
        )
    }
}
