package navigation

import app.menu2.MenuAction

/** The More menu's about entry opens the about screen. */
object AboutNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenAbout
}
