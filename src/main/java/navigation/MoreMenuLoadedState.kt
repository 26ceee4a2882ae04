package navigation

import app.indicator.MoreMenuOption
import app.menu2.MenuState

/** Replaces the menu's entries with the ones whose badges are brought up to date. */
class MoreMenuLoadedState(private val menuOptions: List<MoreMenuOption>) : (MenuState) -> MenuState {
    override fun invoke(state: MenuState): MenuState = state.copy(menuOptions = menuOptions)
}
