/*
 * Returns NavigationAction.Home on every invoke, the same result as ReadyStateFactory.
 */
package app.host.events

import app.navigation4.NavigationAction

object ErrorStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.Home
    }
}
