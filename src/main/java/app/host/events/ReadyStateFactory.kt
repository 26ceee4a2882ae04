/*
 * Returns NavigationAction.Home on every invoke, the same result as ErrorStateFactory.
 */
package app.host.events

import app.navigation4.NavigationAction

object ReadyStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.Home
    }
}
