/*
 * Runs each call from start to end by tying together SIP registration, the signalling socket,
 * WebRTC peer connections, the Android Telecom bridge and the shared CallSessionManager state. An
 * incoming call goes from onIncomingCall through registration into handleIncomingCallRegistered
 * and showIncomingCall, and answerCall then builds a peer connection and sends an SDP answer. An
 * outgoing call goes from startOutgoingCall into registerOutgoingCall and then
 * outgoingCallRegistered, which swaps its placeholder connection for a real one. Signalling
 * results arrive in handleSignallingEvent and peer-connection events arrive in
 * handleCallClientMessage; both update the store and Telecom. Coroutine jobs for keep-alive, stats
 * and ICE timeouts are kept in maps keyed by call id, and hang-ups, errors and failed setups all
 * reach cleanUpCall, which acts once per id.
 */
package app.call.manager

import android.os.Build
import android.os.Handler
import android.os.Looper
import app.audio.AudioRouter
import webrtc.call.CallClient
import webrtc.call.SdpType
import app.call.events.CallClientListener
import app.call.events.CallClientMessage
import app.call.events.ErrorEvent
import app.call.events.IceCandidateReceivedEvent
import app.call.events.IceConnectionChangedEvent
import app.call.events.IceGatheringCompleteEvent
import app.call.events.TrackAddedEvent
import app.call.listener.CallEventListenerAdapter
import app.call.registration.RegistrationStarter
import app.call.session.CallEvent
import app.call.session.CallHoldEnabled
import app.call.session.CallSessionManager
import app.call.signalling.CallSignalling
import app.call.signalling.CallSignallingState
import app.call2.Call
import app.call2.CallConnectionState
import app.call2.CollectedIceCandidate
import app.call2.IncomingCallData
import app.call2.getDivertedFromContact
import app.call2.getDivertedFromNumber
import app.call2.toCallIncoming
import app.callaudio.CallAudioDevice
import app.callaudio.CallSoundController
import app.codec.CallOutcome
import app.codec.SipSessionDetails
import app.connectivity.InternetStateProvider
import app.credentials.CredentialStoreInterface
import app.events.ViewEvent
import app.internalevent.InternalEventBus
import app.utils.AppExtensionsKt.extractDialPart
import app.utils.isLifecycleStarted
import audio.player.RingtoneController
import call.audio.CallStats
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import notification2.Notification2
import notification2.NotificationDispatcher
import telecom.TelecomCallBridge
import telecom.CallEvent as TelecomCallEvent
import timber.log.Timber
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.CallConnectionInstanceException
import uk.co.prilano.horizon.domain.entities.CallException
import uk.co.prilano.horizon.domain.entities.CallKeepAliveNotFoundException
import uk.co.prilano.horizon.domain.entities.CallNotFoundException
import uk.co.prilano.horizon.domain.entities.CallRegisteredException
import uk.co.prilano.horizon.domain.entities.ConferenceIdNotFound
import uk.co.prilano.horizon.domain.entities.OutgoingCallNotFoundInRegisterException
import uk.co.prilano.horizon.domain.entities.SessionDescriptionNullException
import uk.co.prilano.horizon.domain.entities.UnableToCreatePeerConnectionException
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.events.CallIncoming
import org.webrtc.IceCandidate
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver
import org.webrtc.RtpTransceiver
import org.webrtc.SessionDescription

/**
 * The call lists themselves live in callStateStore. This class keeps only per-call bookkeeping in
 * the maps and lists below, and it writes the store's state directly when it moves calls between
 * lists.
 */
internal class CallManagerImpl(
    val scope: CoroutineScope, val peerConnectionManager: CallClient,
    val sipRegistrar: RegistrationStarter, val signallingClient: CallSignalling,
    val callStateStore: CallSessionManager, val callTelemetry: CredentialStoreInterface,
    val eventBus: NotificationDispatcher, val navigator: InternalEventBus,
    val audioRouter: AudioRouter, val audioPlayer: CallSoundController,
    val ringtonePlayer: RingtoneController, val telecomManager: TelecomCallBridge,
    val networkStateProvider: InternetStateProvider, val callLogger: CallLogger,
) : CallManager {

    /**
     * Holds the ReconnectTimeoutContinuation job started when ICE reports DISCONNECTED.
     * clearFailedIceCheckingJobs cancels it as soon as the connection reports any other state.
     */
    var disconnectedJobs = mutableMapOf<String, Job>()
    /**
     * clearFailedIceCheckingJobs cancels and removes the entry for a call whenever its ICE state
     * is anything other than FAILED.
     */
    var failedJobs = mutableMapOf<String, Job>()
    /**
     * Holds the ids of incoming calls that were announced only by notification while the app was
     * in the background. The IncomingCallAnswered branch skips posting HideKeyboard for these ids.
     */
    var notificationCallIds = mutableListOf<String>()
    /**
     * Holds the ConnectingStuckContinuation job started on ICE CHECKING. It is cancelled once ICE
     * moves to any other state.
     */
    var checkingJobs = mutableMapOf<String, Job>()
    /**
     * Holds the repeating stats poll from startCallQualityMonitoring. removeStatsCalculator
     * cancels it during cleanUpCall.
     */
    var statsJobs = mutableMapOf<String, Job>()
    /**
     * Entries are keyed by the id the call had when its job was stored. OutgoingCallConfirmed
     * moves an entry from the temporary id to the confirmed id, so that cleanup by the confirmed
     * id still cancels the job.
     */
    var keepAliveJobs = mutableMapOf<String, Job>()
    /**
     * startCallQualityMonitoring puts a fresh CallStats here each time it runs for an id.
     */
    var qualityMonitors = mutableMapOf<String, CallStats>()
    /**
     * Holds dial requests between startOutgoingCall and registerOutgoingCall, keyed by temporary
     * id. registerOutgoingCall removes the entry as it reads it, so a second registration for the
     * same id only logs OutgoingCallNotFoundInRegisterException.
     */
    var outgoingCallRequests = mutableMapOf<String, OutgoingCallRequest>()
    /**
     * Holds ids whose incoming registration has started but which showIncomingCall has not yet
     * presented. Together with incomingCallOffers, it lets showIncomingCall tell that a call has
     * already ended.
     */
    var incomingCallIds = mutableListOf<String>()
    /**
     * Holds the registered offer, with quotes stripped from the display name, waiting for
     * showIncomingCall. clearTempIncomingCallData removes it.
     */
    var incomingCallOffers = mutableMapOf<String, IncomingCallData>()
    /**
     * Holds ids that have already gone through cleanUpCall. It makes cleanup run once per id and
     * stops a session timeout from starting a second hang-up for a call that is already cleaned
     * up.
     */
    var finishedCallIds = mutableListOf<String>()
    /**
     * Holds ICE candidates that arrived before their call id was in the store. sendIceCandidate
     * flushes them when a later candidate for the same id finds the call.
     */
    val pendingIceCandidates = mutableListOf<CollectedIceCandidate>()
    val stateFlow = callStateStore.readOnlyState

    /**
     * Exposes the store's read-only flow unchanged, so observers see every write this class makes
     * to callStateStore.state.
     */
    override val state get() = stateFlow

    /**
     * Changes the Telecom audio route for each current call that is not on hold. Held calls keep
     * their old route.
     */
    override fun selectAudioDevice(device: CallAudioDevice) {
        callStateStore.readOnlyState.value.currentCalls.forEach { call ->
            if (!call.isOnHold) telecomManager.setAudioRoute(call.callId, device)
            else Timber.tag("CallManager").d("Call ${call.callId} is On Hold, don't change audio device")
        }
    }

    override fun onTelecomMessage(message: TelecomCallEvent) {
        // Returns at once. The Telecom event is handled in a coroutine on scope by
        // handleTelecomMessage, which also receives this manager.
        scope.launch { handleTelecomMessage(message, this@CallManagerImpl) }
    }

    /**
     * Records the id and starts the signalling listener before registration begins. The Job
     * returned is the one from sipRegistrar.startRegistration for the first registration attempt.
     */
    override fun onIncomingCall(
        number: String, contactId: String?, contact: Contact?,
        outboundProxy: String, callId: String
    ): Job {
        callLogger.log(callId, "onIncomingCallReceived with outbound proxy: $outboundProxy")
        // Read before the new call is added anywhere, so it can only be a call already in
        // progress. Its masterId goes to registration, or null when no call is active.
        val ongoingCall = callStateStore.findActiveCall()
        incomingCallIds.add(callId)
        // Signalling results go to handleSignallingEvent. On a listening error the lambda closes
        // the call in Telecom, marks it ended, stops its ringtone and runs cleanUpCall.
        signallingClient.startListening(::handleSignallingEvent) { error ->
            callLogger.logError(
                callId,
                CallException(
                    "Error occurred whilst listening to incoming call." +
                        if (error != null) "code:${error.code} reason:${error.reason}" else ""
                )
            )
            telecomManager.disconnectCall(callId)
            callStateStore.markEnded(callId)
            stopIncomingRingtone(callId)
            cleanUpCall(callId, false)
        }
        // Takes three callbacks: success, failure with a CallOutcome, and a retry path. The retry
        // registers once more, and if either of its callbacks fires it reports a missed call
        // instead of retrying again.
        return sipRegistrar.startRegistration(
            ongoingCall?.sipDetails?.masterId, callId, outboundProxy,
            { data ->
                val offer = data.offer
                // The offer from registration is overlaid with the number passed in. When a
                // contact is known, the contact's name replaces the SIP display name.
                handleIncomingCallRegistered(
                    data.copy(
                        offer = offer.copy(
                            number = number,
                            displayName = contact?.name ?: offer.displayName,
                            contact = contact
                        )
                    )
                )
            },
            { type ->
                callLogger.logError(callId, CallException("Unable to register for incoming call (onFailure)"))
                // Logs according to the outcome and closes the socket if no calls remain. Telecom
                // is then told to reject the call.
                handleRegistrationFailure(type, callId)
                telecomManager.rejectCall(callId)
            },
            {
                callLogger.logError(callId, CallException("Incoming call registration failed, trying again"))
                // On this second attempt only the contact is overlaid, so the number and display
                // name come from the offer as it was received.
                sipRegistrar.startRegistration(
                    ongoingCall?.sipDetails?.masterId, callId, outboundProxy,
                    { data ->
                        handleIncomingCallRegistered(data.copy(offer = data.offer.copy(contact = contact)))
                    },
                    { onCallMissed(callId, number, contactId, contact) },
                    { onCallMissed(callId, number, contactId, contact) })
            })
    }

    /**
     * Shows a missed-call notification through the variant that always shows it. The validated
     * number is used when present, otherwise the raw calling number.
     */
    override fun onCallMissed(callId: String, callingNumber: String, validatedCallingNumber: String?, contact: Contact?) {
        callLogger.log(callId, "Failed call missed triggered")
        val number = validatedCallingNumber ?: callingNumber
        val callIncoming = CallIncoming(contact, callId, number, null)
        eventBus.showMissedCallNotificationAlways(Notification2.MissedCallNotification(callIncoming))
    }

    /**
     * Normalises the destination and stores the request under the temporary id. On API 26 and
     * above, Telecom is asked to place the call, and the request waits in outgoingCallRequests for
     * registerOutgoingCall with this tempId. Below API 26, registration starts here.
     */
    override fun startOutgoingCall(tempId: String, request: OutgoingCallRequest) {
        val outgoingCallRequest = request
        var number = extractDialPart(outgoingCallRequest.destination)
        // Anything after the first comma is sent as DTMF once the call is answered
        val dtmfTones = if (number.contains(',')) {
            // limit = 2 keeps every later comma in the tail. Example: "123,,45,6" gives the number
            // "123" and the tones ",,45,6". sendDtmfTones turns the leading comma into a 4 s wait,
            // then plays 4 and 5, waits 1 s and plays 6.
            val split = number.split(',', limit = 2)
            number = split[0]
            ",${split[1]}"
        } else {
            null
        }
        // The stored request carries the number without the tone tail, plus the tones, so
        // registration dials only the part before the first comma.
        val dialRequest = outgoingCallRequest.copy(destination = number, dtmfToSend = dtmfTones)
        callLogger.log("tempId:$tempId", "onStartOutgoingCall")
        outgoingCallRequests[tempId] = dialRequest
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val result = telecomManager.startOutgoingCall(
                dialRequest.destination, tempId, dialRequest.display
            )
            // Telecom refused the call. The failure flag is raised and lowered around the cleanup,
            // and the pending request is dropped so that registerOutgoingCall will not find it.
            if (!result) {
                callLogger.logError(
                    "tempId:$tempId",
                    CallException("Unable to register for outgoing call, Not Permitted")
                )
                callStateStore.setOutgoingCallRegistrationFailed(true)
                outgoingCallRequests.remove(tempId)
                cleanUpCall(tempId, false)
                callStateStore.setOutgoingCallRegistrationFailed(false)
            }
        } else {
            registerOutgoingCall(tempId)
        }
    }

    /**
     * Sends one transfer request for the session, joining its two dialogs. The only local effect
     * is logging, or an error log when the session id is not found.
     */
    override fun attendedTransfer(sessionId: String, dialog1Id: String, dialog2Id: String) {
        callLogger.log(sessionId, "Attended transfer requested")
        val call = callStateStore.findCall(sessionId)
        if (call == null) {
            callLogger.logError(sessionId, CallNotFoundException())
            return
        }
        signallingClient.transfer(call.sipDetails, dialog1Id, dialog2Id)
    }

    /**
     * Blind transfer: the far end of [callId] is sent on to [destination], with no consultation call.
     */
    override fun transferCall(callId: String, destination: String) {
        callLogger.log(callId, "Transfer requested")
        val call = callStateStore.findCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        // The null third argument is what separates a blind transfer from attendedTransfer, which
        // passes the second dialog id in that position.
        signallingClient.transfer(call.sipDetails, destination, null)
    }

    /**
     * The call screen is done with its last call: the signalling socket closes if nothing is left.
     */
    override fun finishCall() = closeWebSocketIfIdle()

    /**
     * Counts only current calls. Calls still ringing are covered by hasIncomingCalls.
     */
    override fun hasCalls() = callStateStore.readOnlyState.value.currentCalls.isNotEmpty()
    /**
     * Moves every current call that is not itself an n-way conference leg into conference confId.
     * A null confId only logs ConferenceIdNotFound and transfers nothing.
     */
    override fun transferCallsToConference(conferenceCallId: String, confId: String?) {
        callLogger.log(conferenceCallId, "Trying to transfer calls to n-way conference")
        if (confId != null) {
            // Leaving out conference legs keeps the conference call from being transferred into
            // its own conference.
            val calls = callStateStore.readOnlyState.value.currentCalls.filter { !it.isNWayConference }
            calls.forEach { call ->
                callLogger.log(conferenceCallId, "Transfer call ${call.callId} to $confId")
                transferCallToConference(call.callId, confId)
            }
        } else callLogger.logError(conferenceCallId, ConferenceIdNotFound())
    }

    /**
     * Transfers a single call. The call must be in currentCalls; otherwise CallNotFoundException
     * is logged against callId rather than the conference id.
     */
    override fun transferToConference(conferenceCallId: String, confId: String?, callId: String) {
        callLogger.log(conferenceCallId, "Trying to transfer call $callId to n-way conference")
        if (confId != null) {
            val call = callStateStore.readOnlyState.value.currentCalls.firstOrNull { it.callId == callId }
            if (call != null) {
                callLogger.log(conferenceCallId, "Transfer call $callId to $confId")
                transferCallToConference(callId, confId)
            } else callLogger.logError(callId, CallNotFoundException())
        } else callLogger.logError(conferenceCallId, ConferenceIdNotFound())
    }

    override fun hasIncomingCalls() = callStateStore.readOnlyState.value.incomingCalls.isNotEmpty()

    /**
     * Answers a ringing call. It checks the incoming entry, builds a peer connection, moves the
     * call from incomingCalls to currentCalls, applies the remote offer, and creates and sends the
     * SDP answer in a coroutine. Each failure marks or ends the call in the store, rejects it in
     * Telecom and runs cleanUpCall.
     */
    override fun answerCall(callId: String, displayName: String) {
        callLogger.log(callId, "onAnswerCall")
        // The ringtone stops first, even when the answer then fails.
        stopIncomingRingtone(callId)
        val activeIncomingCall = callStateStore.findParticipant(callId)
        if (activeIncomingCall == null) {
            callLogger.logError(callId, CallNotFoundException())
            callStateStore.endCall(callId)
            telecomManager.rejectCall(callId)
            cleanUpCall(callId, false)
            return
        }
        // Checked before any peer connection is created, so a call answered while offline never
        // allocates one.
        if (!networkStateProvider.state.value.isConnected) {
            callLogger.log(callId, "Answered call with no internet connection")
            callStateStore.markEnded(callId)
            telecomManager.rejectCall(callId)
            cleanUpCall(callId, false)
            return
        }
        val clientListener = CallClientListener(callId, ::onCallClientMessage)
        // Passed to createConnection as its second flag. An offer that holds neither an a=sendrecv
        // nor an a=recvonly attribute, for example only a=sendonly, gives false.
        val canBeReceivedOnly = activeIncomingCall.offer.sdp.contains("a=sendrecv") ||
                activeIncomingCall.offer.sdp.contains("a=recvonly")
        val connection =
            peerConnectionManager.createConnection(clientListener, canBeReceivedOnly)
        if (connection == null) {
            callLogger.logError(callId, CallConnectionInstanceException())
            callStateStore.endCall(callId)
            telecomManager.rejectCall(callId)
            cleanUpCall(callId, false)
            return
        }
        // Routes CallEvent values from this call back into handleCallEvent.
        val callListener = CallEventListenerAdapter(::handleCallEvent)
        Timber.tag("CallSessionManager").d("Incoming call accepted")
        val incomingCall = activeIncomingCall.offer
        val incomingContact = incomingCall.displayName
        // A Diversion header marks a forwarded call. In that case the display and divertedFrom
        // come from the diversion helpers instead of the caller's name. Missing headers count as
        // not diverted.
        val isDiverted = incomingCall.headers?.containsKey("Diversion") ?: false
        val call = Call(
            callId = incomingCall.callId,
            destination = incomingCall.callee,
            connectionState = CallConnectionState.CONNECTING,
            connectionInstance = connection,
            display = if (isDiverted) incomingCall.getDivertedFromContact() else incomingContact,
            divertedFrom = if (isDiverted) incomingCall.getDivertedFromNumber() else null,
            contact = incomingCall.contact,
            sipDetails = activeIncomingCall.sessionDetails,
            listener = callListener,
            isNWayConference = false,
            isStartedFromAddParticipant = false,
            confId = null
        )
        // The new call is appended last. The offer is removed from incomingCalls in the same
        // single state write, so this write never leaves the call in both lists.
        val calls = (callStateStore.state.value.currentCalls + call).toList()
        callStateStore.state.value = callStateStore.state.value.copy(
            currentCalls = calls,
            incomingCalls = callStateStore.state.value.incomingCalls.filter {
                it.offer.callId != incomingCall.callId
            })
        // The reversed list puts the just-answered call at its head, the same order
        // registerOutgoingCall uses for a new outgoing call.
        callStateStore.holdUnfocusedCalls(calls.asReversed())
        // WebRTC needs the remote offer set before an answer can be created, so this must precede
        // createSessionDescription.
        peerConnectionManager.setRemoteSessionDescription(
            connection, SessionDescription(SessionDescription.Type.OFFER, activeIncomingCall.offer.sdp)
        )
        scope.launch {
            // Suspends until the answer is made. The positional flags match the named ones in
            // restartIceForCall: receive audio is on and ICE restart is off.
            peerConnectionManager.createSessionDescription(
                connection, true, false, SdpType.ANSWER
            )
            // The answer is read back from the connection rather than from the return value. Null
            // here means no local description was produced.
            val sdp = connection.getLocalSessionDescription()
            if (sdp == null) {
                callLogger.logError(callId, SessionDescriptionNullException())
                callStateStore.endCall(callId)
                telecomManager.rejectCall(callId)
                cleanUpCall(callId, false)
            } else {
                callLogger.log(callId, "Incoming call accepted to $displayName")
                // Sent with the registration's session details, so the answer belongs to that SIP
                // session.
                signallingClient.answerCall(callId, sdp.description, activeIncomingCall.sessionDetails)
                eventBus.showOngoingCallNotification(displayName)
            }
        }
    }

    /**
     * Sends the content as a SIP INFO inside the call's session. An unknown id is only logged.
     */
    override fun sendMessage(callId: String, content: String) {
        val call = callStateStore.findCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        signallingClient.sendInfo(call.sipDetails, content)
    }

    /**
     * Sends one tone on the call's connection. sendDtmfTones calls this once for each digit.
     */
    override fun playDtmfTone(callId: String, charClicked: String) {
        callLogger.log(callId, "playDTMFTone: $charClicked")
        val call = callStateStore.findCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        peerConnectionManager.playDtmfTone(call.connectionInstance, charClicked)
    }

    /**
     * The store records the hang-up first. onFinishCall then tells Telecom and signalling and runs
     * cleanUpCall with isHangUp false.
     */
    override fun endCall(callId: String) {
        callLogger.log(callId, "Call hung up from local user")
        callStateStore.hangUp(callId)
        onFinishCall(callId, false)
    }

    /**
     * Declines a ringing call: Telecom is told, the matching incoming entry's state becomes 2, and
     * the decline goes over signalling. The entry stays in incomingCalls, and because of state 2 a
     * later HangUpReceived for it shows no missed-call notification.
     */
    override fun rejectCall(callId: String) {
        callLogger.log(callId, "onRejectCall for callId: $callId")
        stopIncomingRingtone(callId)
        val incomingCall = callStateStore.findParticipant(callId)
        // An unknown id still goes through cleanUpCall, so any jobs keyed by it stop.
        if (incomingCall == null) {
            callLogger.logError(callId, CallNotFoundException())
            cleanUpCall(callId, false)
            return
        }
        // Offline, the decline cannot be signalled, so the call is only ended locally and in
        // Telecom.
        if (!networkStateProvider.state.value.isConnected) {
            callLogger.log(callId, "onRejectCall Rejected call with no internet connection")
            callStateStore.markEnded(callId)
            telecomManager.rejectCall(callId)
            cleanUpCall(callId, false)
            return
        }
        telecomManager.rejectCall(callId)
        Timber.tag("CallSessionManager").d("Incoming call rejected")
        if (callStateStore.findParticipant(callId) != null) {
            // Only the matching entry is replaced by a copy; the order and the other entries are
            // kept.
            val incomingCalls = callStateStore.state.value.incomingCalls.toList().map {
                if (it.offer.callId == callId) it.copy(state = 2) else it
            }
            callStateStore.state.value = callStateStore.state.value.copy(
                incomingCalls = incomingCalls
            )
        }
        signallingClient.declineCall(callId, incomingCall.sessionDetails)
    }

    /**
     * Writes the hold flag to the store, sends hold or resume through both signalling and Telecom,
     * and then reapplies mute.
     */
    override fun setHold(callId: String, hold: Boolean, sendNotification: Boolean) {
        callLogger.log(callId, "Call hold clicked")
        val call = callStateStore.findCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        callStateStore.setOnHold(callId, hold)
        if (hold) {
            signallingClient.callOnHold(call.sipDetails)
            telecomManager.holdCall(callId)
        } else {
            signallingClient.removeCallOnHold(call.sipDetails)
            telecomManager.unholdCall(callId)
        }
        // Must follow setOnHold, because updateMuteState reads isOnHold from the store. Example:
        // resuming a call whose isMuteEnabled is true leaves it muted.
        updateMuteState(callId)
        val notificationText = if (hold) R.string.gsm_hold else R.string.gsm_off_hold
        if (sendNotification) {
            // Posted to the main looper so the notification is shown on the main thread, whichever
            // thread called setHold.
            Handler(Looper.getMainLooper()).post { audioRouter.showHoldNotification(notificationText) }
        }
    }

    /**
     * Stores the user's mute flag and reapplies the combined hold and mute state, so a held call
     * stays muted whatever the flag says.
     */
    override fun setMuted(callId: String, muted: Boolean) {
        if (callStateStore.findCall(callId) == null) {
            callLogger.logError(callId, CallNotFoundException())
        } else {
            val call = callStateStore.findCall(callId)
            // findCall is called a second time here. The copy is null only if the call disappeared
            // between the two lookups.
            callStateStore.updateCall(call?.copy(isMuteEnabled = muted))
            updateMuteState(callId)
        }
    }

    /**
     * Renegotiates ICE in a coroutine. Transceivers without a mid are stopped, then an offer with
     * iceRestart is created and its SDP sent as a call update. A failed offer is only logged; the
     * call is not ended here.
     */
    fun restartIceForCall(call: Call) {
        callLogger.log(call.callId, "Performing IceRestart")
        scope.launch {
            // In WebRTC a transceiver's mid stays null until it has been negotiated, so the
            // transceivers stopped here are ones the far end never took up.
            call.connectionInstance.peerConnection.transceivers.forEach { rtpTransceiver ->
                if (rtpTransceiver.mid == null) {
                    callLogger.log(
                        call.callId,
                        "removeInactiveTracksFromCall: found inactive track in transceiver removing..."
                    )
                    rtpTransceiver.stop()
                }
            }
            val offer = peerConnectionManager.createSessionDescription(
                connectionInstance = call.connectionInstance,
                offerToReceiveAudio = false,
                iceRestart = true,
                sdpType = SdpType.OFFER
            )
            // createSessionDescription returns a success flag. The SDP itself is read from the
            // connection afterwards.
            if (offer) {
                call.connectionInstance.getLocalSessionDescription()?.let { sdp ->
                    signallingClient.updateCall(call.sipDetails, sdp.description, false)
                }
            } else {
                callLogger.logError(call.callId, SessionDescriptionNullException())
            }
        }
    }

    /**
     * Polls WebRTC stats for the call every 3 s and passes each result to CallQualityStatsCallback
     * together with the loop's coroutine scope. The loop ends only when removeStatsCalculator
     * cancels the job.
     */
    fun startCallQualityMonitoring(callId: String) {
        val call = callStateStore.findCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        qualityMonitors[callId] = CallStats()
        statsJobs[callId] = scope.launch {
            // Int.MAX_VALUE rounds at 3 s each would take about 204 years, so in practice the loop
            // stops only by cancellation.
            repeat(Int.MAX_VALUE) {
                peerConnectionManager.getStats(
                    call.connectionInstance,
                    CallQualityStatsCallback(this@CallManagerImpl, callId, this)
                )
                delay(3000)
            }
        }
    }

    /**
     * Cancels each pending ICE timeout job for a state the connection has left. Example: CONNECTED
     * or null cancels all three kinds; CHECKING keeps the checking job but cancels the
     * disconnected and failed ones.
     */
    private fun clearFailedIceCheckingJobs(callId: String, connectionState: PeerConnection.IceConnectionState?) {
        if (connectionState != checking) {
            checkingJobs[callId]?.cancel()
            checkingJobs.remove(callId)
        }
        if (connectionState != disconnected) {
            disconnectedJobs[callId]?.cancel()
            disconnectedJobs.remove(callId)
        }
        if (connectionState != failed) {
            failedJobs[callId]?.cancel()
            failedJobs.remove(callId)
        }
    }

    /**
     * Plays each digit with 300 ms after it, and each comma waits 1 s. A leading comma waits 4 s
     * instead. first() throws on an empty string; the tones built in startOutgoingCall always
     * begin with a comma.
     */
    private suspend fun sendDtmfTones(callId: String, content: String) {
        var phoneNumber = content
        if (phoneNumber.first() == ',') {
            delay(4000)
            phoneNumber = phoneNumber.drop(1)
        }
        phoneNumber.forEach {
            if (it == ',') {
                delay(1000)
            } else {
                playDtmfTone(callId, it.toString())
                delay(300)
            }
        }
    }

    /**
     * Logs according to the outcome, with other CallOutcome values ignored. It then closes the
     * socket if there are neither current nor incoming calls.
     */
    private fun handleRegistrationFailure(outcome: CallOutcome, callId: String) {
        callLogger.log(callId, "Janus registration failed")
        when (outcome) {
            CallOutcome.ANSWERED -> callLogger.log(callId, "Call answered elsewhere")
            CallOutcome.MISSED -> callLogger.log(callId, "Call missed from user")
            CallOutcome.ERROR ->
                callLogger.logError(callId, CallRegisteredException())
            CallOutcome.UNKNOWN ->
                callLogger.log(callId, "Unknown response from Janus registration")
            else -> {}
        }
        closeWebSocketIfIdle()
    }

    /**
     * Only CallHoldEnabled is acted on. The call is put on hold with sendNotification left to its
     * default value.
     */
    private fun handleCallEvent(event: CallEvent) {
        when (event) {
            is CallHoldEnabled -> setHold(event.id, true)
        }
    }

    /**
     * Adds the registered offer to incomingCalls and incomingCallOffers, then asks Telecom whether
     * the call is allowed on API 26 and above, or shows it at once on older versions. Finally it
     * starts a keep-alive job for the session.
     */
    private fun handleIncomingCallRegistered(incomingCallData: IncomingCallData) {
        callLogger.log(incomingCallData.offer.callId, "handleIncomingCallRegistered called")
        // Example: a display name sent wrapped in double quotes is stored and shown without them.
        val displayNameWithoutQuotes = incomingCallData.offer.displayName.replace("\"", "")
        val incomingCallWithoutQuotedCaller = incomingCallData.copy(
            offer = incomingCallData.offer.copy(displayName = displayNameWithoutQuotes)
        )
        Timber.tag("CallSessionManager").d("Incoming call registered")
        val copyIncomingCalls = callStateStore.state.value.incomingCalls.toMutableList()
        copyIncomingCalls.add(incomingCallWithoutQuotedCaller)
        val incomingCallsLocal = copyIncomingCalls.toList()
        callStateStore.state.value = callStateStore.state.value.copy(incomingCalls = incomingCallsLocal)
        val callerDisplayName = incomingCallWithoutQuotedCaller.offer.displayName
        val incomingCallId = incomingCallWithoutQuotedCaller.offer.callId
        // showIncomingCall reads this entry. The call is shown only while this entry exists and
        // the id is still in incomingCallIds.
        incomingCallOffers[incomingCallId] = incomingCallWithoutQuotedCaller
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val allowedCall = telecomManager.isCallAllowed(
                incomingCallId, callerDisplayName
            )
            // A refused call goes through rejectCall, which stops the ringtone, tells Telecom and
            // declines the call over signalling.
            if (!allowedCall) {
                callLogger.log(
                    incomingCallId, "handleIncomingCallRegistered Incoming call Not Permitted, Rejecting(Busy)"
                )
                rejectCall(incomingCallId)
            }
        } else {
            // Below API 26 there is no Telecom permission check, so the call is shown right away.
            showIncomingCall(incomingCallData.offer.callId)
        }
        // The job is keyed by the call id and given the session id. removeKeepAliveJob cancels it
        // when cleanUpCall runs for this id.
        keepAliveJobs[incomingCallId] = scope.launch(
            block = KeepAliveContinuation(this@CallManagerImpl, incomingCallWithoutQuotedCaller.sessionDetails.sessionId)
        )
    }

    /**
     * Handles a remote hang-up for either list. A ringing incoming call stops ringing, may show a
     * missed-call notification, is closed in Telecom and cleaned up. An ongoing call is finished
     * in a coroutine. A forbidden result also posts ShowError, whether or not a call was found.
     */
    fun handleHangUpReceived(
        callId: String, isAnsweredElsewhere: Boolean,
        busy: Boolean, isForbidden: Boolean
    ) {
        callLogger.log(callId, "HangUpReceived busy: $busy, forbidden: $isForbidden & dealt with: $callId")
        // Dropping the data kept for showIncomingCall means a call that ends before it is shown is
        // treated there as not found.
        if (incomingCallOffers.containsKey(callId) || incomingCallIds.contains(callId)) {
            clearTempIncomingCallData(callId)
        }
        val incomingCallData = callStateStore.findParticipant(callId)
        val call = callStateStore.findCall(callId)
        when {
            incomingCallData != null -> {
                callLogger.log(callId, "handleHangUpReceivedForIncomingCall")
                stopIncomingRingtone(callId)
                // No notification is shown when the user rejected the call (state 2 from
                // rejectCall) or when it was answered on another device.
                if (incomingCallData.state != 2 && !isAnsweredElsewhere) {
                    callLogger.log(incomingCallData.offer.callId, "Call missed triggered")
                    val callIncoming = incomingCallData.toCallIncoming()
                    eventBus.showMissedCallNotification(Notification2.MissedCallNotification(callIncoming))
                }
                // Telecom is told which way the call ended, so a call answered elsewhere is not
                // reported as a plain hang-up.
                if (isAnsweredElsewhere) telecomManager.markAnsweredElsewhere(callId)
                else telecomManager.hangupCall(callId)
                cleanUpCall(callId, false)
            }
            // The ongoing path runs in a coroutine because the busy case waits 10 s before
            // cleaning up.
            call != null ->
                scope.launch {
                    handleHangUpReceivedForOngoingCall(callId, busy)
                }
        }
        if (isForbidden) {
            navigator.postEvent(ViewEvent.ShowError)
        }
    }

    /**
     * Removes an id from both structures that showIncomingCall checks, so a later showIncomingCall
     * for the id disconnects the call.
     */
    fun clearTempIncomingCallData(callId: String) {
        callLogger.log(callId, "Clearing temp incoming call data")
        incomingCallOffers.remove(callId)
        incomingCallIds.remove(callId)
    }

    /**
     * Dispatches each signalling result by its type. Every branch looks calls up in the store by
     * id, and a missing call is logged, which for some results also ends the handling of that
     * event.
     */
    private fun handleSignallingEvent(result: CallSignallingState) {
        when (result) {
            is CallSignallingState.OutgoingCallConfirmed -> {
                // Until now the store held the outgoing call under the temporary transaction id.
                // Confirmation swaps in the confirmed id in the store entry, in Telecom, in the
                // keep-alive map and in the connection's listener.
                val tempId = result.transaction
                val realId = result.callId
                callLogger.log(realId, "Call invite confirmed by Janus: $realId")
                if (tempId == null) {
                    Timber.tag("CallSessionManager").e(CallNotFoundException())
                } else {
                    val call = callStateStore.findCall(tempId)
                    if (call != null) {
                        val copy = callStateStore.state.value.currentCalls.toMutableList()
                        val index = copy.indexOfFirst { it.callId == tempId }
                        // A value of -1 means currentCalls changed between findCall and this copy,
                        // so nothing is replaced.
                        if (index == -1) {
                            Timber.tag("CallSessionManager").w("Call State has updated since request has been made")
                        } else {
                            copy[index] = call.copy(callId = realId)
                            callStateStore.state.value = callStateStore.state.value.copy(currentCalls = copy)
                        }
                    } else Timber.tag("CallSessionManager").e(CallNotFoundException())
                }
                telecomManager.dispatchAction(tempId, realId)
                val keepAliveJob = keepAliveJobs[tempId]
                if (keepAliveJob == null) {
                    callLogger.logError(realId, CallKeepAliveNotFoundException())
                } else {
                    keepAliveJobs.remove(tempId)
                    keepAliveJobs[realId] = keepAliveJob
                }
                val call2 = callStateStore.findCall(realId)
                if (call2 == null) {
                    callLogger.logError(realId, CallNotFoundException())
                } else {
                    // The listener's id is updated so that later ICE and track events carry the
                    // confirmed id and find the call in the store.
                    call2.connectionInstance.callClientListener.callId = realId
                    callStateStore.updateCall(
                        callStateStore.findCall(realId)?.copy(connectionState = CallConnectionState.CONNECTING)
                    )
                }
            }
            is CallSignallingState.OutgoingCallAnswered -> {
                val id = result.callId
                val confId = result.confId
                val description = SessionDescription(SessionDescription.Type.ANSWER, result.sdp)
                callLogger.log(id, "Outgoing call answered: $id")
                val call = callStateStore.findCall(id)
                // For an n-way conference leg, the confId that came with the answer is stored on
                // the call.
                if (call != null && call.isNWayConference && confId != null) {
                    Timber.tag("CallSessionManager").d("Update confId for call: $id confId: $confId")
                    callStateStore.updateCall(callStateStore.findCall(id)?.copy(confId = confId))
                }
                val dtmfTones = call?.dtmfToSend
                // The tones run in their own coroutine, so the 4 s lead-in wait from sendDtmfTones
                // does not hold up this handler.
                if (dtmfTones != null) scope.launch { sendDtmfTones(id, dtmfTones) }
                if (call == null) {
                    callLogger.logError(id, CallNotFoundException())
                    return
                }
                callLogger.log(id, "Outgoing call answered and updated: $id")
                if (description.description != null) {
                    peerConnectionManager.setRemoteSessionDescription(call.connectionInstance, description)
                }
                // A CONNECTING call with a start time goes straight to CONNECTED with
                // hasBeenConnected set. Otherwise the first-answer steps below run only for a call
                // that is neither CONNECTED nor on hold.
                if (call.connectionState == CallConnectionState.CONNECTING && call.callStartTime != null) {
                    callStateStore.updateCall(
                        callStateStore.findCall(call.callId)?.copy(
                            connectionState = CallConnectionState.CONNECTED,
                            hasBeenConnected = true)
                    )
                } else {
                    // Example: a held call that receives an answer skips the tone, markAnswered,
                    // the Telecom notification and monitoring, but a conference leg still has the
                    // other calls transferred into it.
                    if (call.connectionState != CallConnectionState.CONNECTED
                        && !call.isOnHold) {
                        callLogger.log(id, "Outgoing call answered: $id")
                        audioPlayer.playPositive()
                        callStateStore.markAnswered(id)
                        telecomManager.notifyRinging(id)
                        startCallQualityMonitoring(id)
                    }
                    if (call.isNWayConference) transferCallsToConference(id, confId)
                }
            }
            is CallSignallingState.IncomingCallAnswered -> {
                val incomingCallId = result.callId
                callLogger.log(incomingCallId, "Incoming call answered: $incomingCallId")
                // Every answered incoming call goes through these steps. The one exception is that
                // HideKeyboard is not posted for calls announced by notification from the
                // background.
                telecomManager.answerCall(incomingCallId)
                if (!notificationCallIds.contains(incomingCallId)) navigator.postEvent(ViewEvent.HideKeyboard)
                callStateStore.markAnswered(incomingCallId)
                audioPlayer.playPositive()
                startCallQualityMonitoring(incomingCallId)
            }
            is CallSignallingState.HangUpReceived -> {
                handleHangUpReceived(
                    result.callId, result.isAnsweredElsewhere, result.callBusy, result.forbidden
                )
            }
            is CallSignallingState.OutgoingCallRinging -> {
                val callId = result.callId
                val sdp = result.sdp
                // An SDP in the ringing response is early media. It is applied as the remote
                // answer so that audio from the far end can play while ringing; without it, the
                // app plays its own dialling tone instead.
                val sessionDescription = if (sdp != null)
                    SessionDescription(SessionDescription.Type.ANSWER, sdp) else null
                callLogger.log(callId, "handleOutgoingCallRinging: $callId")
                val call = callStateStore.findCall(callId)
                if (sessionDescription != null && call != null) peerConnectionManager.setRemoteSessionDescription(
                    connectionInstance = call.connectionInstance, description = sessionDescription)
                val connectionState = if (sessionDescription != null) CallConnectionState.RINGING_OUTGOING_WITH_EARLY_MEDIA
                else CallConnectionState.RINGING_OUTGOING_WITHOUT_EARLY_MEDIA
                callStateStore.updateCall(callStateStore.findCall(callId)?.copy(connectionState = connectionState))
                if (sessionDescription == null) {
                    callLogger.log(callId, "No early media found, starting outgoing call sound")
                    audioPlayer.playDialingOut()
                }
            }
            is CallSignallingState.IdleState -> {
                // When signalling goes idle, every call not yet disconnected releases its session
                // and restarts ICE. Incoming calls only release their session. A call not started
                // yet has no session: its registration is what opened the socket.
                callStateStore.readOnlyState.value.currentCalls.forEach { call ->
                    if (call.connectionState != CallConnectionState.HANG_UP && call.connectionState != CallConnectionState.NOT_STARTED) {
                        callLogger.log(call.callId, "Ongoing call found, reclaiming session and restarting ICE")
                        signallingClient.claim(call.sipDetails.sessionId)
                        restartIceForCall(call)
                    }
                }
                callStateStore.readOnlyState.value.incomingCalls.forEach {
                    callLogger.log(it.offer.callId, "Incoming call found, reclaiming session")
                    signallingClient.claim(it.sessionDetails.sessionId)
                }
            }
            is CallSignallingState.OutgoingCallUpdated -> {
                // With SDP, the update carries a remote offer that needs a local answer. Without
                // SDP, a local offer is created instead.
                val callId = result.callId
                val sdpString = result.sdp
                val sessionDescription = if (sdpString != null)
                    SessionDescription(
                        SessionDescription.Type.OFFER,
                        sdpString
                    )
                else
                    null
                callLogger.log(callId, "Call SDP updated: $callId")
                val call = callStateStore.findCall(callId)
                if (call == null) {
                    callLogger.logError(callId, CallNotFoundException())
                    return
                }
                if (sessionDescription != null) {
                    callLogger.log(call.callId, "Updated call contains SDP, add remote SDP to call")
                    val peerConnection = call.connectionInstance.peerConnection
                    // Receive-only is detected only when there is exactly one transceiver and its
                    // direction is RECV_ONLY. With no transceivers or several, it counts as false.
                    val isReceiveOnly = if (peerConnection.transceivers.size == 1) {
                        peerConnection.transceivers.last().direction == RtpTransceiver.RtpTransceiverDirection.RECV_ONLY
                    } else {
                        false
                    }
                    // Example: one RECV_ONLY transceiver and an offer containing a=sendrecv cause
                    // a local track to be added before the offer is applied, turning the call into
                    // two-way audio.
                    val isSendRecv =
                        isReceiveOnly && sessionDescription.description.contains("a=sendrecv")
                    if (isSendRecv) {
                        callLogger.log(call.callId, "Call is being upgraded from receive only to send receive")
                        peerConnectionManager.addLocalTrack(call.connectionInstance)
                    }
                    // The remote offer has to be set before createLocalAnswer runs, since WebRTC
                    // answers only an applied offer.
                    peerConnectionManager.setRemoteSessionDescription(call.connectionInstance, sessionDescription)
                    scope.launch { createLocalAnswer(this@CallManagerImpl, call) }
                } else {
                    callLogger.log(call.callId, "Updated call does not contain SDP, creating local offer")
                    val peerConnection = call.connectionInstance.peerConnection
                    // true when no transceiver currently both sends and receives, which includes
                    // the case of an empty list.
                    val isOffer =
                        peerConnection.transceivers.isEmpty() || peerConnection.transceivers.none {
                            it.currentDirection == RtpTransceiver.RtpTransceiverDirection.SEND_RECV
                        }
                    if (isOffer) {
                        // When that holds, never-negotiated transceivers are stopped and the one
                        // with mid "audio" gets a local track. Otherwise only the never-negotiated
                        // ones are stopped.
                        peerConnection.transceivers.forEach { rtpTransceiver ->
                            if (rtpTransceiver.mid == null) {
                                rtpTransceiver.stop()
                            } else if (rtpTransceiver.mid == "audio") {
                                peerConnectionManager.addLocalTrack(call.connectionInstance)
                            }
                        }
                    } else {
                        peerConnection.transceivers.forEach { rtpTransceiver ->
                            if (rtpTransceiver.mid == null) {
                                rtpTransceiver.stop()
                            }
                        }
                    }
                    scope.launch { createLocalOffer(this@CallManagerImpl, call) }
                }
            }
            is CallSignallingState.SessionTimeoutReceived -> {
                // Maps the timed-out session to its call by session id. If that call has not been
                // cleaned up yet, it is treated as a plain remote hang-up: not busy, not forbidden
                // and not answered elsewhere.
                val sessionId = result.sessionId
                Timber.tag("CallManager").d("handleSessionTimeout: $sessionId")
                val callId =
                    callStateStore.state.value.currentCalls.firstOrNull { it.sipDetails.sessionId == sessionId }?.callId
                // finishedCallIds keeps a timeout for a call that is already cleaned up from
                // running the hang-up path again.
                if (callId != null && !finishedCallIds.contains(callId)) {
                    callLogger.log(callId, "Session $sessionId timeout received without hangup, triggering hangup...")
                    handleHangUpReceived(callId, false, false, false)
                }
            }
        }
    }

    /**
     * Uses up the stored request, builds the SIP destination, adds a provisional call with a
     * placeholder connection to the store, starts listening for signalling and then registers. The
     * SDP callback hands over to outgoingCallRegistered. A disconnect is retried once, and any
     * further failure ends the call.
     */
    fun registerOutgoingCall(callId: String) {
        val outgoingCallRequest = outgoingCallRequests[callId]
        if (outgoingCallRequest == null) {
            callLogger.logError(callId, OutgoingCallNotFoundInRegisterException())
            return
        }
        outgoingCallRequests.remove(callId)
        // Example: destination 1234 becomes sip:1234@ followed by callTelemetry.sipDomain. An
        // n-way conference dials the configured conference URI instead.
        val destination = if (outgoingCallRequest.isNWayConference)
            "sip:${callTelemetry.conferenceUri}"
        else
            "sip:${outgoingCallRequest.destination}@${callTelemetry.sipDomain}"
        val ongoingCall = callStateStore.findActiveCall()
        callLogger.log(
            callId,
            "Call being made to $destination, is n-way conference: ${outgoingCallRequest.isNWayConference}, " +
                "is started from Add participant: ${outgoingCallRequest.isStartedFromAddParticipant}"
        )
        // Placeholder connection: its listener's id is the ignore marker, so
        // handleIceConnectionStateChange drops its events, and outgoingCallRegistered closes it
        // and makes a new one.
        val connectionListener = CallClientListener("CON_INSTANCE_IGNORE", ::onCallClientMessage)
        // Unlike the replacement made in outgoingCallRegistered, this connection is created with
        // false as its second flag.
        val connection = peerConnectionManager.createConnection(connectionListener, false)
        if (connection == null) {
            callLogger.logError(callId, UnableToCreatePeerConnectionException())
            callStateStore.endCall(callId)
            telecomManager.disconnectCall(callId)
            cleanUpCall(callId, false)
            return
        }
        val outgoingCall = Call(
            callId = callId,
            destination = destination,
            connectionInstance = connection,
            display = outgoingCallRequest.display,
            contact = outgoingCallRequest.contact,
            listener = CallEventListenerAdapter(::handleCallEvent),
            isNWayConference = outgoingCallRequest.isNWayConference,
            isStartedFromAddParticipant = outgoingCallRequest.isStartedFromAddParticipant,
            confId = null,
            dtmfToSend = outgoingCallRequest.dtmfToSend,
        )
        val calls = (callStateStore.state.value.currentCalls + outgoingCall).toList()
        callStateStore.state.value = callStateStore.state.value.copy(currentCalls = calls)
        // The newest call takes the focus, so the calls already going on are held.
        callStateStore.holdUnfocusedCalls(calls.asReversed())
        // On a listening error the socket is closed if nothing else remains, and this call is
        // ended in the store and Telecom and cleaned up.
        signallingClient.startListening(::handleSignallingEvent) {
            callLogger.logError(callId, CallException("Error occurred whilst listening to inc"))
            closeWebSocketIfIdle()
            callStateStore.endCall(callId)
            telecomManager.disconnectCall(callId)
            cleanUpCall(callId, false)
        }
        // As in onIncomingCall, the masterId of an active call is passed, or null when there is
        // none.
        sipRegistrar.register(
            ongoingCall?.sipDetails?.masterId, callId,
            sdpCallback = { sessionDetails ->
                outgoingCallRegistered(outgoingCallRequest, destination, callId, sessionDetails)
            },
            onStateChange = {
                callLogger.logError(callId, CallException("Unable to register for outgoing call"))
                callStateStore.endCall(callId)
                telecomManager.disconnectCall(callId)
                cleanUpCall(callId, false)
            },
            onDisconnect = {
                callLogger.logError(callId, CallException("Outgoing call registration failed, trying again"))
                sipRegistrar.register(
                    ongoingCall?.sipDetails?.masterId, callId,
                    sdpCallback = { sessionDetails ->
                        outgoingCallRegistered(outgoingCallRequest, destination, callId, sessionDetails)
                    },
                    onStateChange = {
                        callStateStore.endCall(callId)
                        telecomManager.disconnectCall(callId)
                        cleanUpCall(callId, false)
                    },
                    onDisconnect = {
                        callStateStore.endCall(callId)
                        telecomManager.disconnectCall(callId)
                        cleanUpCall(callId, false)
                    }
                )
            }
        )
    }

    /**
     * Replaces the placeholder connection with a real one, stores the SIP session details and the
     * new connection on the call, shows the ongoing notification, and passes the call in a Ref to
     * OutgoingRegistrationSuccessContinuation. A missing call or connection ends the call through
     * the store, Telecom and cleanUpCall.
     */
    fun outgoingCallRegistered(
        outgoingCallRequest: OutgoingCallRequest, destination: String,
        tempId: String, sessionDetails: SipSessionDetails
    ) {
        val outgoingCall = callStateStore.findCall(tempId)
        if (outgoingCall == null) {
            callLogger.logError("N/A", CallNotFoundException())
            callStateStore.endCall(tempId)
            telecomManager.disconnectCall(tempId)
            cleanUpCall(tempId, false)
            return
        }
        // The placeholder from registerOutgoingCall is closed, with isHangUp false, before the new
        // connection is created.
        peerConnectionManager.finishCall(outgoingCall.connectionInstance, false)
        // This listener carries tempId, so ICE events reach the call under that id until
        // OutgoingCallConfirmed renames both.
        val connectionListener = CallClientListener(tempId, ::onCallClientMessage)
        val connection = peerConnectionManager.createConnection(connectionListener, true)
        if (connection == null) {
            callLogger.logError("N/A", UnableToCreatePeerConnectionException())
            callStateStore.endCall(tempId)
            telecomManager.disconnectCall(tempId)
            cleanUpCall(tempId, false)
            return
        }
        // Two separate updates, each of which reads the store again, so the second keeps the
        // sipDetails written by the first.
        callStateStore.updateCall(
            callStateStore.findCall(tempId)?.copy(sipDetails = sessionDetails)
        )
        callStateStore.updateCall(
            callStateStore.findCall(tempId)?.copy(connectionInstance = connection)
        )
        // Read back from the store so that the Call handed on carries both the session details and
        // the new connection.
        val call = callStateStore.findCall(tempId)
        if (call == null) {
            callLogger.logError("N/A", CallNotFoundException())
            callStateStore.endCall(tempId)
            telecomManager.disconnectCall(tempId)
            cleanUpCall(tempId, false)
            return
        }
        callLogger.log("N/A", "Outgoing call registered, starting call")
        eventBus.showOngoingCallNotification(outgoingCallRequest.display)
        // Ref.ObjectRef is a mutable holder, so the continuation can read and reassign the Call it
        // was given.
        val callRef = Ref.ObjectRef<Call>().apply { element = call }
        scope.launch(
            block = OutgoingRegistrationSuccessContinuation(
                this@CallManagerImpl, callRef, outgoingCallRequest, tempId, sessionDetails, destination
            )
        )
    }

    /**
     * Busy: the call shows BUSY and the busy tone plays for 10 s before cleanup. Otherwise the
     * negative tone plays and the store hangs the call up at once. In both cases cleanUpCall
     * follows.
     */
    suspend fun handleHangUpReceivedForOngoingCall(callId: String, busy: Boolean) {
        callLogger.log(callId, "handleHangUpReceivedForOngoingCall busy : $busy")
        if (busy) {
            callStateStore.updateCall(callStateStore.findCall(callId)?.copy(connectionState = CallConnectionState.BUSY))
            audioPlayer.playBusy()
            delay(10000)
        } else {
            audioPlayer.playNegative()
            callStateStore.hangUp(callId)
        }
        cleanUpCall(callId, false)
    }

    /**
     * Telecom is disconnected even when the call is missing from the store. Only a known call gets
     * the signalling finish, cleanUpCall and the audio stop.
     */
    fun onFinishCall(callId: String, isHangUp: Boolean) {
        callLogger.log(callId, "onFinishCall Call hung up from CallManager")
        val call = callStateStore.findCall(callId)
        telecomManager.disconnectCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        signallingClient.finishCall(call.sipDetails)
        cleanUpCall(callId, isHangUp)
        audioPlayer.stop()
    }

    /**
     * The microphone is muted when the call is on hold or muted by the user, and unmuted only when
     * neither is true. Example: isOnHold false with isMuteEnabled true mutes both the connection
     * and Telecom.
     */
    fun updateMuteState(callId: String) {
        val call = callStateStore.findCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        if (call.isOnHold || call.isMuteEnabled) {
            callLogger.log(call.callId, "Call mute enabled")
            peerConnectionManager.mute(call.connectionInstance)
            telecomManager.muteCall(call.callId)
        } else {
            callLogger.log(call.callId, "Call mute disabled")
            peerConnectionManager.unmute(call.connectionInstance)
            telecomManager.unmuteCall(call.callId)
        }
    }

    /**
     * Stops the stats and keep-alive jobs, starts CleanUpCallSessionContinuation for the delayed
     * session cleanup, logs final stats through RtcStatsLogger and closes the peer connection.
     */
    fun cleanUpCall(callId: String, isHangUp: Boolean) {
        // Several paths can reach here for one call, for example a failed answer followed by a
        // remote hang-up, and this guard lets only the first one proceed.
        if (finishedCallIds.contains(callId)) return
        finishedCallIds.add(callId)
        callLogger.log(callId, "Call finished, cleaning up")
        removeStatsCalculator(callId)
        removeKeepAliveJob(callId)
        callLogger.log(callId, "Starting delay before clearing up call")
        scope.launch(block = CleanUpCallSessionContinuation(this@CallManagerImpl, callId))
        // Stats are requested before finishCall, while the connection is still open. The whole
        // block is skipped when the call is no longer in the store.
        callStateStore.findCall(callId)?.let { call ->
            peerConnectionManager.getStats(call.connectionInstance,
                RtcStatsLogger(this, callId))
            peerConnectionManager.finishCall(call.connectionInstance, isHangUp)
        }
    }

    /**
     * Moves a single call into conference confId over signalling. An unknown id is only logged.
     */
    fun transferCallToConference(callId: String, confId: String) {
        val call = callStateStore.findCall(callId)
        if (call == null) {
            callLogger.logError(callId, CallNotFoundException())
            return
        }
        signallingClient.transferToConference(call.sipDetails, confId)
    }

    /**
     * Closes the socket only when both the current and the incoming call lists are empty;
     * otherwise it does nothing.
     */
    fun closeWebSocketIfIdle() {
        if (callStateStore.readOnlyState.value.currentCalls.isEmpty() &&
            callStateStore.readOnlyState.value.incomingCalls.isEmpty()) {
            callLogger.log(
                "N/A",
                "No more calls going on, closing the WS"
            )
            signallingClient.onFinish(true)
        }
    }

    /**
     * Cancels the stats polling job for the id and removes its map entry. An id without a job is a
     * no-op.
     */
    private fun removeStatsCalculator(callId: String) {
        callLogger.log(callId, "removeStatsCalculator")
        statsJobs[callId]?.cancel()
        statsJobs.remove(callId)
    }

    /**
     * Cancels the keep-alive job and removes its entry. After OutgoingCallConfirmed, the entry is
     * found under the confirmed id.
     */
    private fun removeKeepAliveJob(callId: String) {
        callLogger.log(callId, "removeKeepAliveJob")
        keepAliveJobs[callId]?.cancel()
        keepAliveJobs.remove(callId)
    }

    /**
     * Short names for the ICE states that are compared in clearFailedIceCheckingJobs and in the
     * when below.
     */
    private val disconnected = PeerConnection.IceConnectionState.DISCONNECTED
    private val closed = PeerConnection.IceConnectionState.CLOSED
    private val failed = PeerConnection.IceConnectionState.FAILED
    private val connected = PeerConnection.IceConnectionState.CONNECTED
    private val checking = PeerConnection.IceConnectionState.CHECKING

    /**
     * Maps WebRTC ICE states onto call state. CHECKING marks the call connecting and starts a
     * stuck timer; CONNECTED after an earlier connection marks it RECONNECTED; DISCONNECTED starts
     * a reconnect timeout; FAILED ends the call and restarts ICE; CLOSED finishes the call as a
     * hang-up.
     */
    private fun handleIceConnectionStateChange(
        connectionState: PeerConnection.IceConnectionState?, activeCallId: String
    ) {
        callLogger.log(activeCallId, "onIceConnectionChange $connectionState")
        // Runs before both early returns, so pending timers are cleared even for the placeholder
        // id or for a call missing from the store.
        clearFailedIceCheckingJobs(activeCallId, connectionState)
        val call = callStateStore.findCall(activeCallId)
        // The listener used while an outgoing call is being set up carries this placeholder id
        if (activeCallId == "CON_INSTANCE_IGNORE") return
        if (call == null) {
            callLogger.logError(activeCallId, CallNotFoundException())
            return
        }
        when (connectionState) {
            checking -> {
                // Read and written under the store's lock: ICE reports from its own thread, and an
                // answer marked on the main thread between the read and the write would be lost.
                synchronized(callStateStore) {
                    callStateStore.updateCall(
                        callStateStore.findCall(activeCallId)?.copy(connectionState = CallConnectionState.CONNECTING)
                    )
                }
                // Stored so that clearFailedIceCheckingJobs can cancel the stuck timer once ICE
                // leaves CHECKING.
                checkingJobs[activeCallId] = scope.launch(block = ConnectingStuckContinuation(this@CallManagerImpl, activeCallId))
            }
            connected -> {
                val existingCall = callStateStore.findCall(activeCallId)
                // Only a call that has connected before counts as reconnected. A first CONNECTED
                // report leaves the state unchanged here.
                if (existingCall != null && existingCall.hasBeenConnected) {
                    callStateStore.updateCall(
                        existingCall.copy(connectionState = CallConnectionState.RECONNECTED))
                }
            }
            disconnected -> {
                callLogger.log(
                    activeCallId, "startDisconnectedJob"
                )
                // Stored so that a return to any other state cancels the timeout before it fires.
                disconnectedJobs[activeCallId] = scope.launch(block = ReconnectTimeoutContinuation(this@CallManagerImpl, activeCallId))
            }
            failed -> {
                audioPlayer.playNegative()
                callStateStore.endCall(activeCallId)
                restartIceForCall(call)
            }
            closed -> {
                // Along the paths shown, this is the only one where isHangUp reaches cleanUpCall,
                // and so peerConnectionManager.finishCall, as true.
                onFinishCall(call.callId, true)
            }
            else -> {}
        }
    }

    /**
     * Adds the remote track to the call's connection. A null receiver is ignored, and an unknown
     * call is only logged.
     */
    private fun handleMediaStreamAdded(activeCallId: String, receiver: RtpReceiver?) {
        callLogger.log(activeCallId, "mediaStreams added")
        val call = callStateStore.findCall(activeCallId)
        if (call == null) callLogger.logError(activeCallId, CallNotFoundException())
        else if (receiver != null) peerConnectionManager.addTrack(call.connectionInstance, receiver)
    }

    /**
     * Tells the far end, through the call's SIP session, that no more ICE candidates will follow.
     */
    private fun handleIceGatheringComplete(activeCallId: String) {
        callLogger.log(activeCallId, "handleIceGatheringComplete: $activeCallId")
        val call = callStateStore.findCall(activeCallId)
        if (call != null) signallingClient.sendIceCandidateCompleted(call.sipDetails)
        else callLogger.logError(activeCallId, CallNotFoundException())
    }

    fun stopIncomingRingtone(callId: String) {
        callLogger.log(callId, "stopIncomingRingtone callId = $callId")
        // Stops the ringtone for this id only, so other ringing calls keep ringing.
        ringtonePlayer.stopRingtone(callId)
    }

    fun playIncomingRingtone(callId: String) {
        callLogger.log(callId, "playIncomingRingtone callId = $callId")
        // The first argument tells the ringtone controller whether other calls are already in
        // progress.
        ringtonePlayer.startRingtone(callStateStore.readOnlyState.value.currentCalls.isNotEmpty(), callId)
    }

    /**
     * Presents an incoming call once. Both the stored offer and the id in incomingCallIds are
     * required, and both are cleared here, so a second call for the same id disconnects the call
     * in Telecom instead.
     */
    fun showIncomingCall(incomingCallId: String) {
        val incomingCallData = incomingCallOffers[incomingCallId]
        if (incomingCallData == null || !incomingCallIds.contains(incomingCallId)) {
            callLogger.log(
                incomingCallId,
                "Incoming call not found. Possibly finished before Telecom finished initialising"
            )
            telecomManager.disconnectCall(incomingCallId)
        } else {
            callLogger.log(incomingCallId, "Incoming call found - proceeding")
            clearTempIncomingCallData(incomingCallId)
            playIncomingRingtone(incomingCallId)
            val callIncoming = incomingCallData.toCallIncoming()
            // In the foreground the call screen opens and a notification is shown as well. In the
            // background only the notification is shown, and the id is kept in
            // notificationCallIds.
            if (isLifecycleStarted()) {
                callLogger.log(
                    incomingCallData.offer.callId,
                    "Incoming call, app is in foreground, showing incoming call screen"
                )
                navigator.postEvent(ViewEvent.ShowIncomingCallScreen(callIncoming))
                eventBus.showNotificationIfNew(Notification2.CallNotification(callIncoming))
            } else {
                callLogger.log(
                    incomingCallId,
                    "Incoming call, app is in background, showing notification"
                )
                notificationCallIds.add(incomingCallId)
                eventBus.showNotificationIfNew(Notification2.CallNotification(callIncoming))
            }
        }
    }

    fun onCallClientMessage(message: CallClientMessage) {
        // Bound as ::onCallClientMessage into every CallClientListener, so all peer-connection
        // events enter through here.
        handleCallClientMessage(message)
    }

    private fun handleCallClientMessage(message: CallClientMessage) {
        Timber.tag("CallManager").d("onCallClientMessage: $message")
        when (message) {
            is IceConnectionChangedEvent -> handleIceConnectionStateChange(message.connectionState, message.callId)
            is IceCandidateReceivedEvent -> sendIceCandidate(message.iceCandidate, message.callId)
            is IceGatheringCompleteEvent -> handleIceGatheringComplete(message.callId)
            is TrackAddedEvent -> handleMediaStreamAdded(message.callId, message.receiver)
            is ErrorEvent -> {
                // A client error ends the call in the store and in Telecom and runs cleanUpCall
                // with isHangUp false.
                callStateStore.endCall(message.callId)
                telecomManager.disconnectCall(message.callId)
                cleanUpCall(message.callId, false)
            }
        }
    }

    /**
     * Sends each candidate to the far end. Candidates whose call is not in the store yet are
     * buffered, and they leave the buffer only when a later candidate for the same id finds the
     * call; they are then sent, in arrival order, before it.
     */
    private fun sendIceCandidate(it: IceCandidate, activeCallId: String) {
        callLogger.log(activeCallId, "IceCandidate received: $it")
        val call = callStateStore.findCall(activeCallId)
        if (call == null) {
            callLogger.log(activeCallId, "IceCandidate backed up as call is not available")
            pendingIceCandidates.add(CollectedIceCandidate(activeCallId, it))
        } else {
            pendingIceCandidates.forEach { collectedCall ->
                if (collectedCall.callId == activeCallId) {
                    callLogger.log(call.callId, "IceCandidate from backup sent")
                    signallingClient.sendIceCandidate(call.sipDetails, collectedCall.iceCandidate)
                }
            }
            // Removed after the loop rather than inside it, because removing from a list while
            // forEach iterates over it throws ConcurrentModificationException.
            pendingIceCandidates.removeAll { candidate -> candidate.callId == activeCallId }
            signallingClient.sendIceCandidate(call.sipDetails, it)
        }
    }
}
