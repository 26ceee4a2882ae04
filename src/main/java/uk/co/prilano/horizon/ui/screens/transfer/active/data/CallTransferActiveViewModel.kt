/*
 * Shows the live calls as a selectable list and turns a choice of two calls into a transfer
 * request. The init block subscribes to the call manager's state and rebuilds the list, flagging
 * the call whose id matches selectedCallId. handleEvent moves that flag when the selection
 * changes. On a transfer choice it pairs the selected call with the event's call, using the
 * manager's latest snapshot, and emits TransferCall or Empty.
 */
package uk.co.prilano.horizon.ui.screens.transfer.active.data

import app.call.ActiveCall
import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import app.call2.Call
import callstate.CallState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import ui.calltransfer.CallTransferEvent as SelectionEffect
import ui.calltransfer.SelectionEvent
import selection.SelectionState
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

class CallTransferActiveViewModel(
    private val analytics: Logger2,
    private val callManager: CallManager
) : UdfViewModel<SelectionState, SelectionEvent, SelectionEffect>(
    viewModelName = "CallTransferActive",
    initialState = SelectionState()
) {
    init {
        // The collection runs in viewModelScope, so it stops when the view model is cleared.
        // Inside copy, selectedCallId is the current state's value: with "b" selected and calls a
        // and b arriving, only b is flagged.
        callManager.state.onEach { callsState ->
            updateState {
                copy(calls = callsState.currentCalls.map { ActiveCall(it.callId == selectedCallId, it) })
            }
        }.launchIn(viewModelScope)
    }

    override fun handleEvent(event: SelectionEvent) {
        when (event) {
            is SelectionEvent.SelectedCallIdUpdated -> {
                // Re-selecting the same id is ignored, which avoids emitting an identical state.
                if (state.selectedCallId != event.selectedCallId) {
                    // This remaps the list already held in state rather than the manager's list,
                    // so it shows the calls from the last emission.
                    val newCalls = state.calls.map {
                        ActiveCall(it.call.callId == event.selectedCallId, it.call)
                    }
                    updateState {
                        copy(selectedCallId = event.selectedCallId, calls = newCalls)
                    }
                }
            }
            is SelectionEvent.CallTransferSelected -> {
                Timber.tag(viewModelName).i("User selected call transfer")
                analytics.logButtonPress("call_transfer", viewModelName)
                // This reads the live snapshot, so a call that ended after the list was drawn is
                // not used.
                val callState = callManager.state.value
                val calls: List<Call> = callState.currentCalls.filter { it.callId == state.selectedCallId }
                val secondCalls: List<Call> = callState.currentCalls.filter { it.callId == event.call.callId }
                // If "a" is selected and the event carries "b", and both are still current, the
                // result is TransferCall(a, b). If either is missing, or nothing is selected, the
                // result is Empty.
                if (calls.isNotEmpty() && secondCalls.isNotEmpty()) {
                    playEffect {
                        SelectionEffect.TransferCall(calls[0].toOngoingCall(), secondCalls[0].toOngoingCall())
                    }
                } else {
                    playEffect { SelectionEffect.Empty }
                }
            }
        }
    }

    private fun Call.toOngoingCall(): OngoingCall = OngoingCall(
        callId =  this.callId,
        originCallerId = this.display,
        title = this.contact,
        startCallTime = this.callStartTime,
        endCallTime = this.callEndTime,
        isMuted = this.isOnHold,
        hasMuteEnabled = this.isMuteEnabled,
        // mapped by the ordinal of the call's connection state
        state = when(this.connectionState.ordinal){
            // The result follows the enum's declaration order, so reordering that enum changes the
            // mapping. Any ordinal above 11 throws.
            0, 1, 2, 5, 6, 7 -> CallState.RINGING
            3, 4 -> CallState.ANSWERED
            8, 10 -> CallState.ENDED
            9 -> CallState.RECONNECTING
            11 -> CallState.BUSY
            else -> throw NoWhenBranchMatchedException()
        }
    )
}
