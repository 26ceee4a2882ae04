package app.host.events

import app.navigation.NavDirections
import app.navigation4.NavigationAction

/**
 * The connected state always opens GartaRix, building a new OpenScreen on each call.
 */
object ConnectedStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.OpenScreen(NavDirections.GartaRix)
    }
}
