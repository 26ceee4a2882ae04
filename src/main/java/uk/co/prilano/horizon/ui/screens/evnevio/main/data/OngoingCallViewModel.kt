/*
 * Drives the ongoing-call screen: user actions arriving as CallEvent become CallManager commands,
 * state reducers or one-shot effects, while four streams keep the screen in step with calls,
 * internal events, room participants and room socket events. In init each stream is collected in
 * viewModelScope by a listener object that receives this view model, and then the call in focus is
 * selected. Selecting a room call loads its participants through callRepository into
 * roomParticipantsState, whose collector reacts to each new list. Companion helpers take the view
 * model as an argument and use its private repository, socket and effects.
 */
package uk.co.prilano.horizon.ui.screens.evnevio.main.data

import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import app.call.manager.CallManager
import app.call.manager.addToConference
import app.call.manager.getState
import app.call.manager.sendDtmf
import app.call.manager.startCall
import app.call.manager.transfer
import callmodel.CallState
import app.call.ui.CallEffect
import app.call.ui.CallEvent
import app.call.ui.CallScreenState
import app.call.views.CallViewLayout
import connection.Connection
import app.connectivity.InternetStateProvider
import app.contact.matching.ContactMatchingProvider
import app.credentials.CredentialStoreInterface
import app.internalevent.InternalEventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import ongoingcall.CallFinishProcess
import ongoingcall.CallStateHandler
import ongoingcall.handleCallManagerStateContinuation
import ongoingcall.CallStateProvider
import ongoingcall.CanOnlySupportThreeCallsError
import ongoingcall.ClearAllStateReducer
import ongoingcall.ContactError
import ongoingcall.EmptyEventProvider
import ongoingcall.ErrorStateProvider
import ongoingcall.handleCallInitiatedContinuation
import ongoingcall.InternalEventBusListener
import ongoingcall.MaxCallsErrorProvider
import ongoingcall.ParticipantsListener
import ongoingcall.ResetStateReducer
import ongoingcall.RoomsSocketsListener
import ongoingcall.SelectedCallIdUpdate
import ongoingcall.SetBooleanFlagReducer
import ongoingcall.SetConnectedFlagReducer
import ongoingcall.SetCounterReducer
import ongoingcall.SetMaxCallsWarning
import ongoingcall.SetPendingFlagReducer
import ongoingcall.ShowDialPadReducer
import ongoingcall.UnableToShowParticipantsError
import app.data.result.Outcome
import preferences.PreferencesStore
import app.room.mapper.RoomApi
import obtavo.ObtaVoBus
import app.analytics.Logger2
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.CallNotFoundException
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent

/**
 * authProvider is not kept as a property; it is only read once, lazily, to resolve the current
 * user's name. The initial state is a copy of CallScreenState.initial.
 */
class OngoingCallViewModel(
    val analytics: Logger2,
    val callManager: CallManager,
    private val internetStateProvider: InternetStateProvider,
    private val environmentProvider: CallViewLayout,
    val contactMatchingProvider: ContactMatchingProvider,
    private val credentialsStore: CredentialStoreInterface,
    private val internalEventBus: InternalEventBus,
    private val callRepository: RoomApi,
    private val obtaVoBus: ObtaVoBus,
    val mireRioSocket: Connection<MireRioEvent>,
    private val callNotifier: PreferencesStore,
    authProvider: AuthApi
) : UdfViewModel<CallScreenState, CallEvent, CallEffect>(
    viewModelName = "OngoingCall",
    initialState = CallScreenState.initial.copy()
) {

    /**
     * Starts empty. Only the participants job in onCallSelected writes to it, and
     * ParticipantsListener collects it. Because StateFlow skips values equal to the current one,
     * emitting an equal list does not reach the listener again.
     */
    private val roomParticipantsState = MutableStateFlow<List<RoomParticipant>>(emptyList())

    /**
     * Holds the one participant load in flight. Each selection cancels it first, so a slow load
     * for a call that has since lost focus cannot emit its participants.
     */
    private var participantsJob: Job? = null

    /**
     * Resolved on first read and then kept for the life of the view model. It is null when there
     * is no current user or no user details.
     */
    private val currentUserName: String? by lazy {
        authProvider.getCurrentUser()?.userDetails?.id
    }

    /**
     * The collectors run for as long as viewModelScope lives. The last step starts participant
     * handling for the index in focus in the initial state.
     */
    init {
        callManager.getState()
            .onEach(CallStateHandler(this))
            .launchIn(viewModelScope)

        internalEventBus.getEvents()
            .onEach(InternalEventBusListener(this))
            .launchIn(viewModelScope)

        roomParticipantsState
            .onEach(ParticipantsListener(this))
            .launchIn(viewModelScope)

        obtaVoBus.getEvents()
            .onEach(RoomsSocketsListener(this))
            .launchIn(viewModelScope)

        // If no call sits at that index, getOrNull yields null and the participants flag is
        // switched off.
        onCallSelected(state.callInFocusIndex)
    }

    /**
     * Runs synchronously for every event. Only starting a call and loading participants launch
     * coroutines.
     */
    override fun handleEvent(event: CallEvent) {
        when (event) {
            is CallEvent.Back -> minimiseCall()

            is CallEvent.CallInitiated -> when {
                // The guards are checked in order and the first match wins. For example, a new
                // request id to a destination that is already in a current call is dropped
                // silently. A fourth call, with three already up, plays the max-calls effect
                // instead. Being offline minimises the screen.
                event.outgoingCallRequest.requestId in state.handledRequests -> {
                    Timber.tag(viewModelNameTag)
                    Timber.d("Call already handled, ignore")
                }

                // The check uses CallManager's own state, not the screen state, so calls that have
                // not reached the screen state yet still count.
                callManager.getState().value.currentCalls.any {
                    it.destination == event.outgoingCallRequest.destination
                } -> {
                    Timber.tag(viewModelNameTag)
                    Timber.d("Call to same destination already in progress, ignore")
                }

                // The test is for exactly three current calls, the limit this screen allows.
                callManager.getState().value.currentCalls.size == 3 -> {
                    Timber.tag(viewModelNameTag)
                    Timber.d("User already has 3 calls, cannot create another")
                    playEffect(MaxCallsErrorProvider.instance)
                }

                !internetStateProvider.state.value.isConnected -> {
                    Timber.tag(viewModelNameTag)
                    Timber.w("User tried to make call whilst internet was not connected")
                    minimiseCall()
                }

                else -> {
                    Timber.tag(viewModelNameTag)
                    Timber.i("User call starting")
                    // The continuation runs in viewModelScope, so it is cancelled if the view
                    // model is cleared while the call is still starting.
                    viewModelScope.launch { handleCallInitiatedContinuation(event.outgoingCallRequest) }
                }
            }

            is CallEvent.DialPadNumberButtonClicked -> {
                // An empty character is ignored without logging. The tone goes to the first call
                // in screen state that is not on hold. If every call is held, the error is logged
                // and handleEvent returns.
                if (event.character.isNotEmpty()) {
                    val call = state.calls.firstOrNull { !it.isOnHold }
                    if (call == null) {
                        Timber.tag(viewModelNameTag)
                        Timber.e(CallNotFoundException())
                        return
                    }
                    Timber.tag(viewModelNameTag)
                    Timber.i("User clicked in call dial pad button: ${event.character}")
                    analytics.logButtonPress(buttonName = "dial_pad_number", screenName = viewModelNameTag)
                    callManager.sendDtmf(callId = call.callId, character = event.character)
                }
            }

            CallEvent.Start -> {
                Timber.tag(viewModelNameTag)
                Timber.i("User clicked to show in call dial pad")
                analytics.logButtonPress(buttonName = "show_dial_pad", screenName = viewModelNameTag)
                // Applies ShowDialPadReducer and plays no effect.
                updateState(ShowDialPadReducer)
            }

            CallEvent.Connected2 -> {
                Timber.tag(viewModelNameTag)
                Timber.i("User clicked to change audio device")
                // The button name is built from the tag, so with viewModelName "OngoingCall" it is
                // logged as "OngoingCall_speaker".
                analytics.logButtonPress("${viewModelNameTag}_speaker", screenName = viewModelNameTag)
                playEffect(ErrorStateProvider.instance)
            }

            is CallEvent.CallEndClicked -> {
                val callId = event.callId
                Timber.tag(viewModelNameTag)
                Timber.i("User ended call via hang up button")
                analytics.logButtonPress("${viewModelNameTag}_hang_up", screenName = viewModelNameTag)
                // The id comes straight from the event and is not checked against the screen
                // state.
                callManager.endCall(callId)
            }

            is CallEvent.CallFocusChanged -> {
                // Only the upper bound is checked. With no calls, lastIndex is -1, so index 0 is
                // logged as an error. A negative index passes on, and onCallSelected then finds no
                // call and switches participant loading off.
                val selected = event.callIndex
                val max = state.calls.lastIndex
                if (selected > max) {
                    Timber.tag(viewModelNameTag)
                    Timber.e(IllegalStateException("Selected item index larger than calls in progress"))
                } else {
                    updateState(SetCounterReducer(selected))
                    onCallSelected(selected)
                }
            }

            is CallEvent.CallHoldClicked -> {
                val callId = event.callId
                // Hold is only allowed for answered calls, so every branch below is compared with
                // this state.
                val answered = CallState.ANSWERED
                Timber.tag(viewModelNameTag)
                Timber.i("User clicked call hold")
                analytics.logButtonPress("${viewModelNameTag}_hold", screenName = viewModelNameTag)
                val calls = state.calls
                val action = calls.firstOrNull { it.callId == callId }
                if (action == null) {
                    Timber.tag(viewModelNameTag)
                    Timber.e(CallNotFoundException())
                    return
                }
                when {
                    // A lone call toggles between held and active, and only once it has been
                    // answered.
                    calls.size == 1 -> {
                        if (action.state == answered) {
                            Timber.tag(viewModelNameTag)
                            Timber.i("User put call on hold")
                            callManager.setHold(action.callId, !action.isOnHold, false)
                        } else {
                            Timber.tag(viewModelNameTag)
                            Timber.i("User tried to put a call on hold that wasn't yet answered")
                        }
                    }

                    // With several calls that are all answered, at most one is left active. For
                    // example, with A active and B held, clicking B resumes B and holds A.
                    // Clicking A instead would just hold A.
                    calls.all {
                        it.state == answered
                    } -> if (!action.isOnHold) {
                        callManager.setHold(action.callId, true, false)
                    } else {
                        // Resuming a held call puts every other call on hold
                        callManager.setHold(action.callId, false, false)
                        calls.filter { it.callId != action.callId }.forEach {
                            callManager.setHold(it.callId, true, false)
                        }
                    }
                    else -> {
                        Timber.tag(viewModelNameTag)
                        Timber.i("Cannot put call on hold when all calls are not connected")
                    }
                }
            }

            is CallEvent.CallMuteClicked -> {
                val callId = event.callId
                Timber.tag(viewModelNameTag)
                Timber.i("User toggled mute")
                analytics.logButtonPress("${viewModelNameTag}_mute", screenName = viewModelNameTag)
                // The value is null when the callId is not in the screen state. In that case the
                // error is logged and nothing is sent.
                val isMuted = state.calls.firstOrNull { it.callId == callId }?.isMuted
                if (isMuted == null) {
                    Timber.tag(viewModelNameTag)
                    Timber.e(CallNotFoundException())
                    return
                }
                callManager.setMuted(callId, !isMuted)
            }

            is CallEvent.TransferClicked -> {
                val callId = event.callId
                Timber.tag(viewModelNameTag)
                Timber.i("User clicked transfer button")
                // The flag is set before the effect is played, so the state already carries it
                // when the effect is handled.
                updateState(SetConnectedFlagReducer.instance)
                playEffect(CallStateProvider(callId, this))
            }

            is CallEvent.AddParticipantClicked -> {
                val callId = event.callId
                Timber.tag(viewModelNameTag)
                Timber.i("Add participant button clicked")
                playEffect(SelectedCallIdUpdate(callId, this))
            }

            is CallEvent.AddToCallClicked -> {
                val title = event.groupCallTitle
                analytics.logButtonPress(buttonName = "start_nway_call", screenName = viewModelNameTag)
                Timber.tag(viewModelNameTag)
                Timber.i("Add to call button clicked")
                // The count comes from CallManager, not the screen. Three or more calls play the
                // error effect and no call is started.
                val calls = callManager.getState().value.currentCalls
                when {
                    calls.size >= 3 -> playEffect(CanOnlySupportThreeCallsError)
                    else -> {
                        // The first call marked as an N-Way conference is reused if there is one.
                        val nWayConference = calls.find { it.isNWayConference }
                        if (nWayConference == null) {
                            Timber.tag(viewModelNameTag)
                            Timber.d("Starting new N-Way conference...")
                            // A new conference is a normal outgoing call to the stored conference
                            // address, titled with the group title. Without an address,
                            // ContactError is played and no call starts.
                            val conferenceAddress = credentialsStore.getConferenceUri()
                            if (conferenceAddress == null) {
                                Timber.tag(viewModelNameTag)
                                Timber.e("N-Way conference url not found")
                                playEffect(ContactError)
                                return
                            }
                            val conferenceCallRequest = OutgoingCallRequest(destination = conferenceAddress, title = title)
                            callManager.startCall(request = conferenceCallRequest)
                        } else {
                            Timber.tag(viewModelNameTag)
                            Timber.d(
                                "Conference call id:${nWayConference.callId} already exists, add to conference confId: ${nWayConference.confId}"
                            )
                            // Asks CallManager to add to the existing conference, using that
                            // call's callId and confId.
                            callManager.addToConference(nWayConference.callId, nWayConference.confId)
                        }
                    }
                }
            }

            CallEvent.Unload -> {
                Timber.tag(viewModelNameTag)
                Timber.i("User clicked to hide in call dial pad")
                analytics.logButtonPress("dismiss_dial_pad", screenName = viewModelNameTag)
                // Applies ClearAllStateReducer after logging the dial pad being dismissed.
                updateState(ClearAllStateReducer.instance)
            }

            CallEvent.Pause -> {
                analytics.logButtonPress("complete_transfer", screenName = viewModelNameTag)
                Timber.tag(viewModelNameTag)
                Timber.i("Complete transfer button clicked")
                // The transfer needs both snapshots: the screen state gives the order of the
                // calls, and CallManager gives their current data.
                val coreState = callManager.getState().value
                val viewState = state.calls
                // Assumes the view state holds at least two calls, with the original at index 0
                // and the transfer target at index 1. With fewer calls the request is ignored.
                if (viewState.size < 2) {
                    Timber.tag(viewModelNameTag)
                    Timber.w("Missed data when transferring")
                    return
                }
                val origCall = viewState[0]
                val transferCall = viewState[1]

                // Both calls from the screen state are looked up again in CallManager's state. The
                // transfer goes ahead only when both still exist there and the target has a remote
                // address. For example, the screen state [A, B] gives transfer(A, B.remoteAddress,
                // B).
                val firstCall = coreState.currentCalls.firstOrNull { it.callId == origCall.callId }
                val secondCall = coreState.currentCalls.firstOrNull { it.callId == transferCall.callId }

                val transferToCallId = coreState.currentCalls.firstOrNull { it.callId == secondCall?.callId }?.callId
                val transferToDestination = coreState.currentCalls.firstOrNull { it.callId == secondCall?.callId }?.remoteAddress

                val transferCallId = coreState.currentCalls.firstOrNull { it.callId == firstCall?.callId }?.callId

                if (transferToCallId != null && transferToDestination != null && transferCallId != null) {
                    callManager.transfer(transferCallId, transferToDestination, transferToCallId)
                } else {
                    Timber.tag(viewModelNameTag)
                    Timber.w("Missed data when transferring")
                }
            }

            CallEvent.Refresh -> {
                analytics.logButtonPress("audio_permission", screenName = viewModelNameTag)
                Timber.tag(viewModelNameTag)
                Timber.i("Audio permission button clicked")
                // Plays EmptyEventProvider and changes no state.
                playEffect(EmptyEventProvider.instance)
            }

            is CallEvent.PermissionsChanged -> {
                // Stores whether the permission was granted.
                updateState(SetBooleanFlagReducer(event.isGranted))
            }

            CallEvent.Stop -> {
                analytics.logButtonPress("select_call_options", screenName = viewModelNameTag)
                Timber.tag(viewModelNameTag)
                Timber.i("Select call options button clicked")
                // Applies ResetStateReducer.
                updateState(ResetStateReducer.instance)
            }

            CallEvent.Load -> {
                analytics.logButtonPress("select_call_participants", screenName = viewModelNameTag)
                Timber.tag(viewModelNameTag)
                Timber.i("Select call participants button clicked")
                // Applies SetPendingFlagReducer.
                updateState(SetPendingFlagReducer.instance)
            }
        }
    }

    /**
     * With the name passed to the base class, this is "OngoingCall". It serves as both the log tag
     * and the analytics screen name.
     */
    val viewModelNameTag get() = viewModelName

    /** The screen's helpers (permission results) send their events through here. */
    fun send(event: CallEvent) = onEvent(event)

    /**
     * For the effect providers typed as () -> Any; they yield a CallEffect.
     */
    @JvmName("playCallEffect")
    private fun playEffect(provider: () -> Any) = playEffect { provider() as CallEffect }

    /**
     * Overloads are chosen by the argument's static type. Each one wraps its value, which is
     * invoked as a function, into the base playEffect.
     */
    private fun playEffect(error: CanOnlySupportThreeCallsError) = playEffect { error() }

    private fun playEffect(error: ContactError) = playEffect { error() }

    private fun playEffect(error: UnableToShowParticipantsError) = playEffect { error() }

    private fun playEffect(update: SelectedCallIdUpdate) = playEffect { update() }

    /**
     * The room behind an answered room call: its participants are loaded and followed.
     */
    suspend fun joinRoom(call: OngoingCall) = handleCallManagerStateContinuation(call)

    /**
     * Leaves the room [contact] stands for (the pending leave is then done).
     */
    suspend fun leaveRoom(contact: Contact) {
        // The pending leave is only cleared after the disconnect returns. If the disconnect
        // throws, the pending leave stays stored.
        disconnectFromRoom(this, contact)
        callNotifier.setRoomPendingLeave(null)
    }

    /**
     * Where a room left while its call was still up is kept until it can be left.
     */
    val roomRepository get() = callNotifier

    /**
     * Gives the listener and continuation code the same mutable flow that onCallSelected emits
     * into.
     */
    internal val _roomParticipantsState get() = roomParticipantsState

    /**
     * Delegates to the companion version with this view model.
     */
    internal suspend fun loadRoomParticipants(roomId: String?) = loadRoomParticipants(this, roomId)

    /**
     * The wait before the call screen closes once the last call has ended; it completes when the
     * screen has been told to finish.
     */
    fun callFinishProcess() = flow<Unit> { CallFinishProcess(this@OngoingCallViewModel)() }

    /**
     * Also used when a call is attempted while offline. It plays CallEffect.Reset through
     * MinimiseEffectFactory.
     */
    fun minimiseCall() {
        Timber.tag(viewModelNameTag)
        Timber.i("User minimised full screen call")
        analytics.logButtonPress("${viewModelNameTag}_back", screenName = viewModelNameTag)
        playEffect(MinimiseEffectFactory)
    }

    fun onCallSelected(selectedCallIndex: Int) {
        val call = state.calls.getOrNull(selectedCallIndex)
        // The cancel comes before the branch, so selecting a non-room call also stops an earlier
        // load.
        participantsJob?.cancel()
        // The explicit == true also covers a null call from an out-of-range index.
        if (call?.isRoomCall == true && call.isRoomWithWebSocket) {
            updateState(EnableParticipantsLoadingState)

            participantsJob = viewModelScope.launch {
                val participants = loadRoomParticipants(this@OngoingCallViewModel, call.roomId)
                // If another selection cancelled this job during the fetch, the job stops here, so
                // the stale list is never emitted.
                ensureActive()
                roomParticipantsState.emit(participants)
            }
        } else {
            // This branch sends no new participant list, so roomParticipantsState keeps its last
            // value.
            updateState(DisableParticipantsLoadingState)
        }
    }

    /**
     * Plays the Reset effect when the screen is minimised.
     */
    private object MinimiseEffectFactory : () -> CallEffect {
        override fun invoke(): CallEffect = CallEffect.Reset
    }

    /**
     * Applied before the load starts, so the flag is already set while the participants are being
     * fetched.
     */
    private object EnableParticipantsLoadingState : (CallScreenState) -> CallScreenState {
        override fun invoke(state: CallScreenState): CallScreenState =
            state.copy(isRoomCallWithParticipants = true)
    }

    /**
     * Clears the flag for calls that are not room calls with a web socket, and for an index with
     * no call.
     */
    private object DisableParticipantsLoadingState : (CallScreenState) -> CallScreenState {
        override fun invoke(state: CallScreenState): CallScreenState =
            state.copy(isRoomCallWithParticipants = false)
    }

    // The signed-in user's name, which the participant reducers compare external ids with.
    @JvmName("currentUser")
    fun getCurrentUserName() = currentUserName

    companion object {
        /**
         * Gives the same lazily resolved value as the instance getter, for code that only holds a
         * view model reference.
         */
        fun getCurrentUserName(viewModel: OngoingCallViewModel) = viewModel.currentUserName

        suspend fun loadRoomParticipants(
            viewModel: OngoingCallViewModel,
            roomId: String?
        ): List<RoomParticipant> {
            // A null room id returns an empty list without a fetch and without an error effect.
            if (roomId == null) return emptyList()

            // Any outcome other than Success plays UnableToShowParticipantsError and returns an
            // empty list. The caller still emits that empty list, so the participant list is
            // cleared.
            return when (val result = viewModel.callRepository.fetchParticipants(roomId)) {
                is Outcome.Success -> result.body
                else -> {
                    viewModel.playEffect(UnableToShowParticipantsError)
                    emptyList()
                }
            }
        }

        suspend fun disconnectFromRoom(viewModel: OngoingCallViewModel, contact: Contact) {
            // A room contact ends the room, and any other contact is removed. Either way the
            // socket check below runs afterwards.
            if (contact.isRoom) {
                viewModel.callRepository.endRoom()
            } else {
                viewModel.callRepository.removeContact(contact)
            }

            // Disconnecting MireRio web socket
            if (viewModel.mireRioSocket.isConnected()) {
                // The socket is only closed when it reports itself connected, so leaving twice
                // does not close it twice.
                Timber.tag(viewModel.viewModelNameTag)
                Timber.d("Leaving room, close MireRio socket")
                viewModel.mireRioSocket.closeConnection()
            }
        }
    }
}
