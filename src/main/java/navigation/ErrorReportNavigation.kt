package navigation

import app.menu2.MenuAction

/** The More menu's send logs entry opens the error report screen. */
object ErrorReportNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenErrorReport
}
