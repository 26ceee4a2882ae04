/*
 * Keeps the add-participant list of active calls in step with CallManager and turns the user's
 * pick into a confirmation or an error effect. The init collector rebuilds the calls list on every
 * CallManager state emission and flags the entry whose id equals selectedCallId.
 * SelectedCallIdUpdated re-flags the list already held, without waiting for the next emission.
 * AddParticipantSelected reads CallManager's current value again instead of the rendered list, so
 * a call that ended since the last render leads to ShowError.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.active.data

import app.activecall.ActiveCall
import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import callstate.CallEffect
import app.callstate.CallEvent
import app.callstate.State
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import app.udf.UdfViewModel
import app.udf.ViewEvent

class AddParticipantActiveViewModel(
    val analytics: Logger2,
    private val callManager: CallManager
) :
    UdfViewModel<State, ViewEvent, CallEffect>("AddParticipantActive", State()) {

    init {
        callManager.state
            .onEach { callsState ->
                updateState { val state = this
                    // The selection flag is recomputed from the state being updated, so a
                    // selection made earlier survives each refresh of the call list.
                    state.copy(calls = callsState.currentCalls.map { call ->
                        ActiveCall(call.callId == state.selectedCallId, call)
                    })
                }
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: ViewEvent) {
        when (event) {
            is CallEvent.SelectedCallIdUpdated -> {
                // Choosing the id that is already selected is ignored, so no state update is
                // emitted.
                if (state.selectedCallId != event.selectedCallId) {
                    val updatedCalls = state.calls.map {
                        // Only calls whose id equals the new id are flagged; if none matches,
                        // every entry ends up unflagged.
                        ActiveCall(it.call.callId == event.selectedCallId, it.call)
                    }

                    updateState { val state = this
                        state.copy(selectedCallId = event.selectedCallId, calls = updatedCalls)
                    }
                }
            }

            is CallEvent.AddParticipantSelected -> {
                Timber.tag(viewModelName)
                Timber.i("User selected add participant")
                analytics.logButtonPress("add_participant", viewModelName)
                // Past the call limit no lookup is done and the max-calls error is raised instead.
                if (!state.isAtCallLimit()) {

                    val calls =
                        callManager.state.value.currentCalls // Get the latest calls from the State holder
                    // call1 is the previously selected call and call2 is the one just tapped;
                    // either is null when its id is not in the live list.
                    val call1 = calls.find { it.callId == state.selectedCallId }
                    val call2 = calls.find { it.callId == event.call.callId }
                    if (call1 != null && call2 != null) {
                        playEffect { CallEffect.ShowConfirmation(call1, call2) }
                    } else {
                        playEffect { CallEffect.ShowError }
                    }
                } else {
                    // Unlike the other two effects, this one is played from a coroutine in
                    // viewModelScope.
                    viewModelScope.launch {
                        playEffect { CallEffect.ShowMaxCallsError }
                    }
                }
            }
        }
    }

    companion object
}
