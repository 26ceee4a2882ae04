/*
 * Function object that returns NavigationAction.Back on every invoke, taking no input.
 */
package app.host.events

import app.navigation4.NavigationAction

object DisconnectedStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.Back
    }
}
