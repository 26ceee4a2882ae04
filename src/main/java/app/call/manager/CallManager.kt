/*
 * Declares the call engine's operations and exposes call state as a read-only StateFlow. Telecom
 * reports, incoming calls and missed calls come in through their own methods, and almost every
 * other action names the call by its id. The Telecom handler in this package calls setHold,
 * answerCall, rejectCall, endCall and playDtmfTone on the implementation.
 */
package app.call.manager

import app.call2.CallState
import app.callaudio.CallAudioDevice
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import telecom.CallEvent
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The call engine: places and takes calls and keeps their state.
 */
interface CallManager {
    val state: StateFlow<CallState>

    fun selectAudioDevice(device: CallAudioDevice)
    fun onTelecomMessage(message: CallEvent)
    fun onIncomingCall(callingNumber: String, displayName: String?, contact: Contact?, kamailioInstance: String, callId: String): Job
    fun onCallMissed(callId: String, callingNumber: String, validatedCallingNumber: String?, contact: Contact?)
    /**
     * Each call without a tempId gets a new random UUID, so two such calls never share an id.
     */
    fun startOutgoingCall(tempId: String = UUID.randomUUID().toString(), request: OutgoingCallRequest)
    fun attendedTransfer(sessionId: String, dialog1Id: String, dialog2Id: String)
    fun transferCall(callId: String, destination: String)
    fun finishCall()
    fun hasCalls(): Boolean
    fun transferCallsToConference(conferenceCallId: String, confId: String?)
    fun transferToConference(conferenceCallId: String, confId: String?, callId: String)
    fun hasIncomingCalls(): Boolean
    fun answerCall(callId: String, displayName: String)
    fun sendMessage(callId: String, content: String)
    fun playDtmfTone(callId: String, charClicked: String)
    fun endCall(callId: String)
    fun rejectCall(callId: String)
    /**
     * The Telecom handler passes false for holds that Telecom itself reported; other callers get
     * true by default.
     */
    fun setHold(callId: String, hold: Boolean, sendNotification: Boolean = true)
    fun setMuted(callId: String, muted: Boolean)
}
