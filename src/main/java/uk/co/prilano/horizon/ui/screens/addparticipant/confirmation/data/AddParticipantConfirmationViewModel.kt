/*
 * Backs the confirmation step that joins two chosen calls into an N-way conference. The two calls
 * are read once from the saved-state keys "call_1" and "call_2" and stay fixed in the state. The
 * init collector watches CallManager and emits NoOpEvent, which the fragment handles by
 * dismissing, as soon as either call is no longer current. On AddNowClicked the calls are checked
 * against CallManager's current value; then either one call is added to an existing conference or
 * a new conference call is dialled, and NoOpEvent closes the sheet.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.data

import app.analytics.Logger2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import app.call.manager.addToConference
import app.credentials.CredentialStoreInterface
import app.groupcall.GroupCallAction
import app.groupcall.GroupCallEvent
import app.groupcall.OngoingCallsState
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import app.udf.UdfViewModel
import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

class AddParticipantConfirmationViewModel(
    private val callManager: CallManager,
    private val analytics: Logger2,
    private val credentialsStore: CredentialStoreInterface,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<OngoingCallsState, ViewEvent, GroupCallEvent>(
    viewModelName = "AddParticipantConfirmation",
    initialState = OngoingCallsState(
        call1 = savedStateHandle["call_1"],
        call2 = savedStateHandle["call_2"]
    )
) {

    init {
        callManager.state
            .onEach { callsState ->
                // Close the confirmation once one of the selected calls is gone
                val callIds = callsState.currentCalls.map { it.callId }
                // A selection whose call has ended or whose saved call is missing both count as
                // gone; the check runs on every emission, so NoOpEvent can be played more than
                // once.
                if (state.call1?.callId !in callIds || state.call2?.callId !in callIds) {
                    playEffect { GroupCallEvent.NoOpEvent }
                }
            }
            .catch { error ->
                Timber.tag(viewModelName)
                Timber.e("Error while listening to call changes: ${error.message}")
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: ViewEvent) {
        when (event) {
            is GroupCallAction.AddNowClicked -> {
                analytics.logButtonPress("add_participant_confirmation", viewModelName)
                Timber.tag(viewModelName)
                Timber.i("Add now button clicked")
                // The saved calls may be stale, so they are looked up again by id in the live call
                // list.
                val calls = callManager.state.value
                val call1 =
                    state.call1?.let { calls.currentCalls.find { call -> call.callId == it.callId } }
                val call2 =
                    state.call2?.let { calls.currentCalls.find { call -> call.callId == it.callId } }
                // Both saved calls must exist and both must still be current; otherwise
                // CallsNotFound is played.
                if (state.call1 != null && state.call2 != null && call1 != null && call2 != null) {
                    // The existing conference is the first current call with isNWayConference set,
                    // whether or not it is one of the two selected calls.
                    val conferenceCall = callManager.state.value.currentCalls.find {
                        it.isNWayConference
                    }
                    if (conferenceCall != null) {
                        // The call added is whichever selection is not the conference: if call2 is
                        // the conference, call1 is added, otherwise call2 is.
                        val addingCall =
                            if (state.call2?.isNWayConference == true) state.call1 else state.call2
                        Timber.tag(viewModelName)
                        Timber.d("Conference call:${conferenceCall.callId} already exists, add ${addingCall?.callId} to conference confId: ${conferenceCall.confId}")
                        callManager.addToConference(
                            callId = conferenceCall.callId,
                            confId = conferenceCall.confId,
                            peerCallId = addingCall!!.callId,
                        )
                    } else {
                        Timber.tag(viewModelName)
                        Timber.d("Starting new N-Way conference...")
                        // creating a brand new n-way conference with two selected calls
                        val nWayUrl = credentialsStore.conferenceUri
                        if (nWayUrl != null) {
                            val request = OutgoingCallRequest(
                                uri = nWayUrl,
                                title = event.groupCallTitle,
                                isNWayConference = true
                            )
                            callManager.startOutgoingCall(request = request)
                        } else {
                            Timber.tag(viewModelName)
                            Timber.e("N-Way conference url not found")
                            playEffect { GroupCallEvent.ConferenceUrlNotFound }
                            // Returning here skips the NoOpEvent below, so the sheet stays open
                            // after ConferenceUrlNotFound.
                            return
                        }
                    }
                    // Played after either branch succeeds; the fragment dismisses on it.
                    playEffect { GroupCallEvent.NoOpEvent }
                } else {
                    Timber.tag(viewModelName)
                    Timber.e("Calls for N-Way conference not found")
                    playEffect { GroupCallEvent.CallsNotFound }
                }
            }
        }
    }

    companion object
}
