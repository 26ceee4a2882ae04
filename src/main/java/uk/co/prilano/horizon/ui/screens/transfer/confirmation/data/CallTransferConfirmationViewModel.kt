/*
 * Confirms an attended transfer between two calls passed in through saved state and closes itself
 * when the transfer can no longer happen. The two calls are read once from the keys "call_1" and
 * "call_2" into the initial state. While the screen is open, every call-manager emission is
 * checked for both ids, and Dismiss is emitted if either is missing. On ConfirmClick both calls
 * are looked up again in the live snapshot and handed to attendedTransfer.
 */
package uk.co.prilano.horizon.ui.screens.transfer.confirmation.data

import app.analytics.Logger2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import call.model.CallEffect
import call.model.CallRoute
import transfer.ConfirmationState
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

class CallTransferConfirmationViewModel(
    private val callManager: CallManager,
    private val analytics: Logger2,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<ConfirmationState, CallRoute, CallEffect>(
    viewModelName = "CallTransferConfirmation",
    initialState = ConfirmationState(
        savedStateHandle.get<OngoingCall?>("call_1"),
        savedStateHandle.get<OngoingCall?>("call_2")
    ),
) {

    init {
        callManager.state
            .onEach { callsState ->
                // close the confirmation once either call is gone
                val callIds = callsState.currentCalls.map { it.callId }
                // This check runs on every emission, so Dismiss can be played more than once while
                // a call stays absent.
                if (state.firstCall?.callId !in callIds || state.secondCall?.callId !in callIds) {
                    playEffect { CallEffect.Dismiss }
                }
            }
            .catch { error -> Timber.tag(viewModelName).e(error) }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: CallRoute) {
        when (event) {
            CallRoute.ConfirmClick -> {
                analytics.logButtonPress("transfer", viewModelName)
                Timber.tag(viewModelName).i("Transfer button clicked")
                val callState = callManager.state.value
                // The saved calls are matched against the live calls so that the ids and
                // destination passed on belong to calls that still exist.
                val firstCall = callState.currentCalls.firstOrNull { it.callId == state.firstCall?.callId }
                val secondCall = callState.currentCalls.firstOrNull { it.callId == state.secondCall?.callId }
                val callToTransferId = callState.currentCalls.firstOrNull { it.callId == secondCall?.callId }
                val destination = callState.currentCalls.firstOrNull { it.callId == secondCall?.callId }
                val callToTransferToId = callState.currentCalls.firstOrNull { it.callId == firstCall?.callId }
                val t1 = callToTransferId?.callId
                val t2 = destination?.destination
                val t3 = callToTransferToId?.callId
                // If the first call is "a" and the second is "b" with destination D, the call is
                // attendedTransfer("a", D, "b"). The argument order matters.
                if (t1 != null && t2 != null && t3 != null) {
                    callManager.attendedTransfer(
                        t3,
                        t2,
                        t1
                    )
                    playEffect { CallEffect.Dismiss }
                } else {
                    // Nothing is dismissed here, so the sheet stays open after a failed lookup.
                    Timber.tag(viewModelName).e("Missed data when transferring")
                }
            }
        }
    }

    companion object
}
