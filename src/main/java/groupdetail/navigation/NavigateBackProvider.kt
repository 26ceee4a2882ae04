package groupdetail.navigation

import app.menu.MenuOption

/**
 * Provides the menu footer option.
 */
object NavigateBackProvider : () -> MenuOption {
    /**
     * Stateless; every call returns the footer option, whatever the current screen.
     */
    override fun invoke(): MenuOption = MenuOption.MenuFooter
}
