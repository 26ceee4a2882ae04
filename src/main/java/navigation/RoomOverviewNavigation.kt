package navigation

import app.menu2.MenuAction

/** The More menu's rooms entry opens the rooms overview. */
object RoomOverviewNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenRoom
}
