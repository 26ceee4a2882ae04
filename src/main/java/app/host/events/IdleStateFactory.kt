/*
 * Function object that returns NavigationAction.Dismiss on every invoke, taking no input.
 */
package app.host.events

import app.navigation4.NavigationAction

object IdleStateFactory : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.Dismiss
    }
}
