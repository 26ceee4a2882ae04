/*
 * State reducer for the soft-phone layout. The chat and room tabs are hidden with index -1, while
 * dial pad, call log, favorites and more are shown at indexes 0 to 3.
 */
package app.bottomnav

import ui.state.BottomNavigationRefreshState
import ui.state.BottomNavigationState

object SetAlternateState : (BottomNavigationState) -> BottomNavigationState {
    override fun invoke(state: BottomNavigationState): BottomNavigationState {
        // Fields not listed, such as the selected destination and the unread counts, are kept from
        // the input state.
        return state.copy(
            isChatMenuVisible = false,
            chatMenuIndex = -1,
            isDialPadVisible = true,
            dialMenuIndex = 0,
            isCallLogVisible = true,
            callMenuIndex = 1,
            isRoomVisible = false,
            roomMenuIndex = -1,
            isFavoritesVisible = true,
            favoriteMenuIndex = 2,
            isMoreVisible = true,
            moreMenuIndex = 3,
            refreshStateCheck = BottomNavigationRefreshState(
                isFullUser = false,
                isUserNull = false,
                isSoftPhoneUser = true,
                hasSwitchRoomExperimentEnabled = false
            )
        )
    }
}
