package groupdetail.navigation

import app.menu.MenuOption

/**
 * Provides the menu divider option.
 */
object NavigateHomeProvider : () -> MenuOption {
    /**
     * Stateless; every call returns the divider option, whatever the current screen.
     */
    override fun invoke(): MenuOption = MenuOption.MenuDivider
}
