/*
 * One-shot effects the dial pad can emit: placing an emergency call, showing a message by resource
 * id, or opening a start-call or call screen.
 */
package app.dialpad

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class CallEffect : ViewEffect {
    data class CallEmergencyService(val number: String?) : CallEffect()
    data class ShowMessage(val messageRes: Int) : CallEffect()
    data class OpenStartCallScreen(val contact: Contact, val ongoingCall: OngoingCall) : CallEffect()
    /**
     * The request is typed Any, so a receiver must check its type before use.
     */
    data class OpenCallScreen(val outgoingCallRequest: Any) : CallEffect()
}
