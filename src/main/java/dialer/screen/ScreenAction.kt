/*
 * One-off view effects for the dialer screen: opening call screens, showing a message, or calling
 * an emergency service.
 */
package dialer.screen

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class ScreenAction : ViewEffect {
    data class OpenCallScreen(
        val outgoingCallRequest: OutgoingCallRequest
    ) : ScreenAction()

    data class ShowMessage(val message: Int) : ScreenAction()
    data class CallEmergencyService(val number: String) : ScreenAction()
    /**
     * Carries the chosen contact together with an ongoing call.
     */
    data class OpenStartCallScreen(val contact: Contact, val call1: OngoingCall) : ScreenAction()
}
