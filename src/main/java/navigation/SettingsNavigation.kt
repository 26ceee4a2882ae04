package navigation

import app.menu2.MenuAction

/** The More menu's settings entry opens the settings screen. */
object SettingsNavigation : () -> MenuAction {
    override fun invoke(): MenuAction = MenuAction.OpenSettings
}
