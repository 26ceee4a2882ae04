/*
 * Turns each CallState from the call manager into OngoingCallViewModel state, or starts the finish
 * sequence once no calls remain. invoke maps every current call to an OngoingCall, splits answered
 * calls from the rest, and writes both into state through two updateState calls. isFinishing stops
 * the finish sequence from starting twice while empty updates keep arriving. Afterwards it joins a
 * room over the socket when an answered room call has a threadId, or else leaves any room that the
 * room repository has pending.
 */
package ongoingcall

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.data.call.manager.entities.CallState
import uk.co.prilano.horizon.data.call.manager.entities.ConnectionState.*
import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.allCalls
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.calls
import telecom.CallAudioRoutes
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class CallStateHandler(
    private val viewModel: OngoingCallViewModel
) {

    /**
     * The only state this handler keeps; it is set when finishing starts and cleared whenever the
     * update branch runs.
     */
    private var isFinishing = false

    operator fun invoke(callState: CallState) {
        // Mapped once per invoke: DIALING or REMOTE_DEVICE_RINGING shows as RINGING, and
        // TERMINATED shows as ENDED.
        val calls = callState.currentCalls
            .map { callInternalData ->
                OngoingCall(
                    id = callInternalData.callId,
                    displayName = callInternalData.display,
                    divertedFrom = callInternalData.divertedFrom,
                    contact = callInternalData.contact,
                    callStartTime = callInternalData.callStartTime,
                    callEndTime = callInternalData.callEndTime,
                    isOnHold = callInternalData.isOnHold,
                    isMuteEnabled = callInternalData.isMuteEnabled,
                    state = when (callInternalData.connectionState) {
                        // Every connection state is mapped; a new one falls to the else branch
                        // and throws until it is mapped here.
                        CONNECTION_STATE_NULL,
                        CONNECTION_STATE_DIALING,
                        CONNECTION_STATE_REMOTE_DEVICE_RINGING,
                        CONNECTION_STATE_INITIATA_TERMINATION,
                        CONNECTION_STATE_RESOLVING_HOSTNAME,
                        CONNECTION_STATE_INITIATATING_PPD,
                        -> app.call.model.CallState.RINGING

                        // INCOMING_RINGING is grouped with CALL_ACTIVE, so an incoming ringing
                        // call counts as answered and lands in calls.
                        CONNECTION_STATE_INCOMING_RINGING,
                        CONNECTION_STATE_CALL_ACTIVE,
                        -> app.call.model.CallState.ANSWERED

                        CONNECTION_STATE_CALL_TERMINATED -> app.call.model.CallState.ENDED
                        CONNECTION_STATE_RECONNECTING -> app.call.model.CallState.RECONNECTING
                        CONNECTION_STATE_ERROR_STATE -> app.call.model.CallState.ERROR
                        CONNECTION_STATE_OUTGOING_BUSY -> app.call.model.CallState.BUSY
                        else -> throw NoWhenBranchMatchedException()
                    },
                    isNWayConference = callInternalData.isNWayConference,
                    isStartedFromAddParticipant = callInternalData.isStartedFromAddParticipant,
                    isRoomCall = callInternalData.isRoomCall,
                    threadId = callInternalData.threadId,
                    isRoomWithWebSocket = callInternalData.isRoomWithWebSocket,
                    showTabBar = callInternalData.connectionState == CONNECTION_STATE_CALL_ACTIVE,
                    // Participant details only apply while exactly two calls are active
                    showParticipantDetails = callInternalData.connectionState == CONNECTION_STATE_CALL_ACTIVE &&
                        callState.currentCalls.count { it.connectionState == CONNECTION_STATE_CALL_ACTIVE } == 2,
                )
            }

        // answeredCall feeds calls and the hold flag: onHold is true if any answered call is on
        // hold.
        val answeredCall = calls.filter {
            it.state == app.call.model.CallState.ANSWERED
        }

        val selectedAudioDevice = callState.selectedAudioDevice

        // && binds tighter than ||, so this reads as (no calls in state yet and registration did
        // not fail) or calls present now. A first empty update without failure still writes state;
        // an empty update after calls existed, or after a failed registration, goes to finishing.
        if (viewModel.state.allCalls.isEmpty() && !callState.outgoingCallRegistrationFailed || calls.isNotEmpty()) {
            isFinishing = false
            viewModel.updateState {
                copy(
                    allCalls = calls,
                    calls = answeredCall,
                    muted = callState.isCallMuted,
                    onHold = answeredCall.any { it.isOnHold },
                    audioDevices = callState.availableAudioDevices,
                    loudSpeakerOn = selectedAudioDevice?.type == CallAudioRoutes.TYPE_SPEAKER,
                )
            }
            // The audio route on the call card and the bad-quality header follow each update. The
            // room flag stays as the call's start and its focus set it: the reducer reads it from
            // Call.isRoomCall, which the call manager leaves unset, so it would clear it each time.
            viewModel.updateState {
                val others = calls.filter { it.state != app.call.model.CallState.ANSWERED }
                SetActiveCallsStateReducer(answeredCall, others, callState, selectedAudioDevice)(this)
                    .copy(isRoomCallWithParticipants = isRoomCallWithParticipants)
            }
        } else if (!isFinishing) {
            // Set before launching, so later empty updates, which keep reaching this branch, do
            // not start a second finish.
            isFinishing = true
            viewModel.viewModelScope.launch {
                // finishCall and CallClosed run in onCompletion, so they follow the finish flow
                // whether it completes, fails or is cancelled. CallClosed carries allCalls as
                // state holds it at that moment, which the empty update did not overwrite.
                viewModel.callFinishProcess()
                    .onCompletion {
                        viewModel.callManager.finishCall()
                        viewModel.playEffect(CallClosed(calls = viewModel.state.allCalls))
                    }.collect()
            }
        }

        // Only the first answered call with isRoomWithWebSocket counts, and one without a threadId
        // is treated as no room call.
        val roomCall = answeredCall.firstOrNull { it.isRoomWithWebSocket }
        if (roomCall?.threadId != null) {
            // The socket connects only when it is not already connected, but joinRoom is launched
            // on every update that still has the room call.
            if (!viewModel.mireRioSocket.isConnected()) {
                Timber.tag(viewModel.viewModelName).i("Room call found, open new MireRio socket")
                viewModel.mireRioSocket.connect()
            }
            viewModel.viewModelScope.launch {
                viewModel.joinRoom(roomCall)
            }
        } else {
            // With no room call, any pending leave is carried out; this check runs on every
            // update, including while finishing.
            val contact = viewModel.roomRepository.pendingLeaveRoomContact()
            if (contact != null) {
                Timber.tag(viewModel.viewModelName).i("Found pending leave room contact, leaving ${contact.id} room... ")
                viewModel.viewModelScope.launch {
                    viewModel.leaveRoom(contact)
                }
            }
        }
    }
}
