/*
 * Represents one Telecom call as an android.telecom.Connection and turns the framework's callbacks
 * into CallEvent values for eventListener. Most callbacks log and defer to the base class. Answer,
 * reject, disconnect, abort, hold, unhold, DTMF, audio-state, incoming-UI, silence and outgoing
 * dialing callbacks also emit an event carrying the current callId. Because callId is a var,
 * reassigning it changes the id on every later event. The alternative-UI flag is written by
 * onUsingAlternativeUi and read by onShowIncomingCallUi, so the order of those two callbacks
 * decides which incoming event is sent.
 */
package telecom

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.telecom.CallAudioState
import android.telecom.Connection
import android.telecom.DisconnectCause
import timber.log.Timber

/**
 * isIncoming is read only in onStateChanged, where it keeps the dialing event from firing for
 * incoming calls; displayName is used only in the answer event.
 */
class TelecomConnection(
    private val context: Context,
    val isIncoming: Boolean,
    private val displayName: String,
    var callId: String,
    private val eventListener: (CallEvent) -> Unit,
) : Connection() {

    companion object

    private var isUsingAlternativeUi = false

    init {
        // Sets Telecom's VoIP audio mode flag before the initial state is set.
        audioModeIsVoip = true

        // Mark this connection as still initializing.
        setInitializing()
    }

    override fun handleRttUpgradeResponse(rttTextStream: RttTextStream?) {
        log("rttTextStream")
        super.handleRttUpgradeResponse(rttTextStream)
    }

    override fun onAbort() {
        log("onAbort")
        super.onAbort()
        // The framework sees a REJECTED disconnect cause, while the listener gets the same
        // OnIncomingCallHungup event that onDisconnect sends.
        setDisconnected(DisconnectCause(DisconnectCause.REJECTED))
        // An aborted call has ended as well, just in a different way.
        // Notify the client about the hangup with a proper callback.
        eventListener.invoke(
            CallEvent.OnIncomingCallHungup(callId),
        )
    }

    override fun onAddConferenceParticipants(participants: MutableList<Uri>) {
        log("onAddConferenceParticipants")
        super.onAddConferenceParticipants(participants)
    }

    override fun onAnswer() {
        log("onAnswer")
        super.onAnswer()
        eventListener.invoke(
            CallEvent.OnIncomingCallAnswer(callId, displayName),
        )
    }

    override fun onCallAudioStateChanged(state: CallAudioState?) {
        log("onCallAudioStateChanged $state")
        super.onCallAudioStateChanged(state)
        if (state == null) {
            // Nothing to report without a state.
            return
        }
        // The device list and the current route come from the same state, so each event pairs a
        // route with the list it was taken from; Bluetooth names in both depend on the
        // BLUETOOTH_CONNECT permission.
        val devices = CallAudioRoutes.getAvailableRoutes(state, context)
        val currentRoute = CallAudioRoutes.getCurrentRoute(state, context)
        eventListener.invoke(
            CallEvent.OnCallAudioStateChanged(callId, state.isMuted, currentRoute, devices),
        )
    }

    override fun onCallEvent(event: String?, extras: Bundle?) {
        log("onCallEvent: $event, $extras")
        super.onCallEvent(event, extras)
    }

    override fun onDeflect(address: Uri?) {
        log("onDeflect")
        super.onDeflect(address)
    }

    override fun onDisconnect() {
        log("onDisconnect")
        super.onDisconnect()
        // This is the same event type as in onAbort, so the listener cannot tell the two endings
        // apart by event.
        eventListener.invoke(
            CallEvent.OnIncomingCallHungup(callId),
        )
    }

    override fun onExtrasChanged(extras: Bundle?) {
        log("onExtrasChanged, $extras")
        super.onExtrasChanged(extras)
    }

    override fun onHandoverComplete() {
        log("onHandoverComplete")
        super.onHandoverComplete()
    }

    override fun onHold() {
        log("onHold")
        super.onHold()
        eventListener.invoke(
            CallEvent.OnCallHold(callId = callId),
        )
    }

    override fun onPlayDtmfTone(c: Char) {
        log("onPlayDtmfTone")
        super.onPlayDtmfTone(c)
        // The key character is passed along unchanged; onStopDtmfTone sends no matching event.
        eventListener.invoke(
            CallEvent.OnPlayDtmfTone(callId = callId, char = c),
        )
    }

    override fun onPostDialContinue(proceed: Boolean) {
        log("onPostDialContinue")
        super.onPostDialContinue(proceed)
    }

    override fun onPullExternalCall() {
        log("onPullExternalCall")
        super.onPullExternalCall()
    }

    override fun onReject() {
        log("onReject")
        super.onReject()
        // Only this no-argument overload emits the reject event; the overloads taking a reason
        // code or a reply message below only log.
        eventListener.invoke(
            CallEvent.OnIncomingCallReject(callId),
        )
    }

    override fun onSeparate() {
        log("onSeparate")
        super.onSeparate()
    }

    override fun onShowIncomingCallUi() {
        super.onShowIncomingCallUi()
        log("onShowIncomingCallUi")
        val start = System.currentTimeMillis()
        // While isUsingAlternativeUi is false the listener gets OnIncomingCallProceeding; once
        // onUsingAlternativeUi(true) has run it gets OnIncomingRingtoneShouldPlay instead.
        if (!isUsingAlternativeUi) {
            log(
                "onShowIncomingCallUi, isUsingAlternativeUI = false" +
                    " ${System.currentTimeMillis() - start} ms",
            )
            eventListener.invoke(
                CallEvent.OnIncomingCallProceeding(callId),
            )
        } else {
            log(
                "onShowIncomingCallUi, isUsingAlternativeUI = true" +
                    " ${System.currentTimeMillis() - start} ms",
            )
            eventListener.invoke(
                CallEvent.OnIncomingRingtoneShouldPlay(
                    callId = callId,
                ),
            )
        }
    }

    override fun onSilence() {
        log("onSilence")
        // onSilence is only available from Android 10 on.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Returning here also skips the base call and the event, so on older versions the
            // listener never hears of silencing.
            return
        }

        super.onSilence()

        eventListener.invoke(
            CallEvent.OnIncomingRingtoneShouldNotPlay(
                callId = callId,
            ),
        )
    }

    override fun onStartRtt(rttTextStream: RttTextStream) {
        log("onStartRtt, $rttTextStream")
        super.onStartRtt(rttTextStream)
    }

    override fun onStateChanged(state: Int) {
        // Only STATE_DIALING on an outgoing connection emits an event; the other listed states
        // just log, unlisted states do nothing, and the base class is called after the event.
        when (state) {
            STATE_INITIALIZING -> log("onStateChanged STATE_INITIALIZING")
            STATE_NEW -> log("onStateChanged STATE_NEW")
            STATE_RINGING -> log("onStateChanged STATE_RINGING")
            STATE_DIALING -> {
                log("onStateChanged STATE_DIALING")
                if (!isIncoming) {
                    eventListener.invoke(
                        CallEvent.OnOutgoingCallProceeding(callId),
                    )
                }
            }

            STATE_ACTIVE -> log("onStateChanged STATE_ACTIVE")
            STATE_HOLDING -> log("onStateChanged STATE_HOLDING")
            STATE_DISCONNECTED -> log("onStateChanged STATE_DISCONNECTED")
        }
        super.onStateChanged(state)
    }

    override fun onStopDtmfTone() {
        log("onStopDtmfTone")
        super.onStopDtmfTone()
    }

    override fun onStopRtt() {
        log("onStopRtt")
        super.onStopRtt()
    }

    override fun onTrackedByNonUiService(isTracked: Boolean) {
        log("onTrackedByNonUiService: $isTracked")
        super.onTrackedByNonUiService(isTracked)
    }

    override fun onUnhold() {
        log("onUnhold")
        super.onUnhold()
        eventListener.invoke(
            CallEvent.OnCallUnhold(callId),
        )
    }

    override fun onUsingAlternativeUi(isUsing: Boolean) {
        log("onUsingAlternativeUi: $isUsing")
        super.onUsingAlternativeUi(isUsing)
        // Stored after the base call, for onShowIncomingCallUi to read.
        isUsingAlternativeUi = isUsing
    }

    override fun requestBluetoothAudio(bluetoothDevice: BluetoothDevice) {
        log("requestBluetoothAudio: $bluetoothDevice")
        super.requestBluetoothAudio(bluetoothDevice)
    }

    override fun sendConnectionEvent(event: String?, extras: Bundle?) {
        log("sendConnectionEvent: $event, $extras")
        super.sendConnectionEvent(event, extras)
    }

    override fun onReject(rejectReason: Int) {
        super.onReject(rejectReason)
        log("onReject: $rejectReason")
    }

    override fun onReject(replyMessage: String?) {
        log("onReject: $replyMessage")
        super.onReject(replyMessage)
    }

    /**
     * Debug log tagged TelecomConnection; Timber's tag covers only this one call.
     */
    fun log(message: String) {
        val logger = Timber.Forest
        logger.tag("TelecomConnection")
        logger.d(message)
    }
}
