/*
 * Function object that returns NavigationAction.Logout on every invoke, taking no input.
 */
package app.host.events

import app.navigation4.NavigationAction

object LoadingStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.Logout
    }
}
