/*
 * Wraps an outgoing call request as a function object that produces an OpenCall navigation action
 * for it.
 */
package app.host.events

import app.navigation4.NavigationAction
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

class OutgoingCallAction(private val request: OutgoingCallRequest) : () -> NavigationAction {
    override fun invoke(): NavigationAction {
        return NavigationAction.OpenCall(request)
    }
}
