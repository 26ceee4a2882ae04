package navigation

import app.menu2.MenuAction

/** Sign out while extra ring numbers were turned off at sign-in: the twinning warning shows first. */
object LogoutNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.ShowBritetroWarning
}
