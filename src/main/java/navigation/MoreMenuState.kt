package navigation

import app.indicator.MoreMenuOption
import app.menu2.MenuState

/** Puts the entries the user may see in the menu. */
class MoreMenuState(private val menuOptions: List<MoreMenuOption>) : (MenuState) -> MenuState {
    override fun invoke(state: MenuState): MenuState = state.copy(menuOptions = menuOptions)
}
