/*
 * Factory that yields, on each call, a start-call action carrying the given outgoing request.
 */
package app.calls2

import call2.CallAction
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

class OutgoingCallStateFactory(
    private val request: OutgoingCallRequest,
) : () -> CallAction {

    override fun invoke() = CallAction.StartCall(request)
}
