package navigation

import app.menu2.MenuAction

/** The More menu's debug entry opens the debug screen. */
object ProfileNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenDebug
}
