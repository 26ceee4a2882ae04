package navigation

import app.menu2.MenuAction

/** The More menu's help entry opens the help centre. */
object HelpNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenHelpCentre
}
