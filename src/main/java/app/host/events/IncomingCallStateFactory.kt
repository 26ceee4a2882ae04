/*
 * Captures a CallIncoming at construction and, each time it is invoked, wraps that same event in a
 * GoToIncomingCallScreen action.
 */
package app.host.events

import app.navigation4.NavigationAction
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

class IncomingCallStateFactory(private val incoming: CallIncoming) : () -> NavigationAction {

    override fun invoke(): NavigationAction = NavigationAction.GoToIncomingCallScreen(incoming)
}
