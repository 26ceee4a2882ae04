/*
 * Defines the closed set of input events the call screen sends as ViewEvent. The objects carry no
 * data, while the data classes carry a call id, a dial-pad character, a focus index, a permission
 * result or an outgoing request. Because it is sealed, an exhaustive when over CallEvent must
 * handle every case.
 */
package app.call.ui

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

sealed class CallEvent: ViewEvent {
    object Load : CallEvent()
    object Unload : CallEvent()
    object Start : CallEvent()
    object Stop : CallEvent()
    object Back : CallEvent()
    object Refresh : CallEvent()
    object Pause : CallEvent()
    object Connected2 : CallEvent()
    data class CallInitiated(
        val outgoingCallRequest: OutgoingCallRequest,
    ) : CallEvent()

    data class PermissionsChanged(val isGranted: Boolean) : CallEvent()
    data class CallMuteClicked(val callId: String) : CallEvent()
    data class CallEndClicked(val callId: String) : CallEvent()
    data class CallHoldClicked(val callId: String) : CallEvent()
    data class TransferClicked(val callId: String) : CallEvent()
    data class AddParticipantClicked(val callId: String) : CallEvent()
    data class DialPadNumberButtonClicked(val character: String) : CallEvent()
    /**
     * The index is a raw Int, and nothing here checks that it lies within the bounds of any list.
     */
    data class CallFocusChanged(val callIndex: Int): CallEvent()
    data class AddToCallClicked(
        val groupCallTitle: String?,
        val callId: String,
    ) : CallEvent()
}
