/*
 * One-off effects the dialer screen emits: open the call screen with an outgoing request, call
 * emergency services with a possibly null number, or show a message given as an Int.
 */
package app.dialer.state

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

sealed class DialerAction : ViewEffect {
    data class OpenCallScreen(
        val requestOutgoing: OutgoingCallRequest
    ) : DialerAction()
    data class CallEmergencyService(
        val number: String?
    ) : DialerAction()
    data class ShowMessage(
        val message: Int
    ) : DialerAction()
}
