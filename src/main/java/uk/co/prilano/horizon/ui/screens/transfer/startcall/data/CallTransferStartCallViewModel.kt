/*
 * Drives the sheet shown during a call transfer, where the user can start a new call to a chosen
 * contact or transfer an existing call to that contact's number. The contact and the call come
 * from the saved-state arguments "contact" and "call_1" and form the initial state. Button events
 * arrive through handleEvent, and their results leave as one-shot effects. Separately, a collector
 * on the call manager's state closes the screen once the state's call disappears from the
 * manager's call list.
 */
package uk.co.prilano.horizon.ui.screens.transfer.startcall.data

import app.analytics.Logger2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import startcall.StartCallEffect
import startcall.StartCallEvent
import startcall.StartCallState
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import app.utils.AppExtensionsKt.extractDialPart

class CallTransferStartCallViewModel(
    private val callManager: CallManager,
    private val analytics: Logger2,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<StartCallState, StartCallEvent, StartCallEffect>(
    "CallTransferStartCall",
    StartCallState(savedStateHandle.get<Contact>("contact"), savedStateHandle.get<OngoingCall>("call_1"))
) {

    private val screenName get() = viewModelName

    private fun setEffect(builder: () -> StartCallEffect) = playEffect(builder)

    init {
        // Close the screen once the call being transferred is no longer active
        callManager.state
            .distinctUntilChangedBy { callState -> callState.calls.any { it.id == currentState.call?.callId } }
            .onEach { callState ->
                if (callState.calls.none { it.id == currentState.call?.callId }) {
                    setEffect { StartCallEffect.Close }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: StartCallEvent) {
        if (event == StartCallEvent.StartCall) {
            analytics.logButtonPress("start_call", screenName)
            Timber.tag(screenName).i("Start call button clicked")
            val contact = currentState.contact
            // Starting a call needs a contact whose primary number yields a dial part. If any of
            // these is missing, the code only logs an error and emits no effect, so the sheet
            // stays open.
            if (contact == null) {
                Timber.tag(screenName).e("Contact must not be null at this point")
            } else {
                val number = contact.primaryNumber()
                val destination = if (number != null) extractDialPart(number) else null
                if (destination == null) {
                    Timber.tag(screenName).e("There is no destination for this user")
                } else {
                    val request = OutgoingCallRequest(destination, contact.displayName, contact)
                    setEffect { StartCallEffect.StartCall(request) }
                }
            }
        } else if (event == StartCallEvent.Transfer) {
            analytics.logButtonPress("transfer", screenName)
            Timber.tag(screenName).i("Transfer button clicked")
            val callState = callManager.state.value
            val call = currentState.call
            val contact = currentState.contact
            val number = contact?.primaryNumber()
            val dialPart = if (number != null) extractDialPart(number) else null
            // Only the text before the first comma is used. For example, a dial part "123,45"
            // transfers to "123"; with no comma, the whole dial part is used.
            val destination = if (dialPart != null) dialPart.substringBefore(',') else null

            val ongoingCall = callState.calls.firstOrNull { it.id == call?.callId }
            val transferCall = callState.calls.firstOrNull { it.id == ongoingCall?.id }
            val transferCallId = transferCall?.id
            // The transfer goes ahead only when the manager still lists the state's call and a
            // destination exists. Otherwise the code logs a warning and leaves the sheet open.
            if (transferCallId != null && destination != null) {
                callManager.transferCall(transferCallId, destination)
                setEffect { StartCallEffect.Close }
                return
            }
            Timber.tag(screenName).w("Missed data when transferring")
            return
        }
    }

    companion object
}
