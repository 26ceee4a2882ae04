/*
 * Function object that returns NavigationAction.NoOp on every invoke, taking no input.
 */
package app.host.events

import app.navigation4.NavigationAction

object ClosedStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.NoOp
    }
}
