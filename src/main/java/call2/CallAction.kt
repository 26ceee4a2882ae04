/*
 * Defines the effects a call screen emits: start an outgoing call, or nothing.
 */
package call2

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

sealed class CallAction : ViewEffect {
    data class StartCall(val outgoingCallRequest: OutgoingCallRequest): CallAction()
    object NoOp: CallAction()
}
