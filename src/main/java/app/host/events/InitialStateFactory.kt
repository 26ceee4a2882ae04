/*
 * Returns NavigationAction.NoOp on every invoke, the same result as ClosedStateFactory.
 */
package app.host.events

import app.navigation4.NavigationAction

object InitialStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction = NavigationAction.NoOp
}
