package navigation

import app.menu2.MenuAction

/** The More menu's toggles entry opens the feature toggles. */
object TogglesNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenToggles
}
