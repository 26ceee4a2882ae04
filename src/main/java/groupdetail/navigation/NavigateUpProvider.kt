package groupdetail.navigation

import app.menu.MenuOption

/**
 * Provides the menu header option.
 */
object NavigateUpProvider : () -> MenuOption {
    /**
     * Stateless; every call returns the header option, whatever the current screen.
     */
    override fun invoke(): MenuOption = MenuOption.MenuHeader
}
