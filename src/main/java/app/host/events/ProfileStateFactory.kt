/*
 * Holds a ShowIncomingCallScreen view event and, on each invoke, turns its callIncoming into a
 * GoToIncomingCallScreen navigation action.
 */
package app.host.events

import app.events.ViewEvent
import app.navigation4.NavigationAction

class ProfileStateFactory(private val profile: ViewEvent.ShowIncomingCallScreen) : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.GoToIncomingCallScreen(profile.callIncoming)
    }
}
