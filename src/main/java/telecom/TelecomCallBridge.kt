/*
 * Declares operations the telecom code can run on a call given its id. Only dispatchAction accepts
 * null ids, and only isCallAllowed and startOutgoingCall return a result, a Boolean.
 */
package telecom

import app.callaudio.CallAudioDevice

/**
 * Call operations keyed by callId.
 */
interface TelecomCallBridge {

    fun answerCall(callId: String)

    fun dispatchAction(callId: String?, updatedCallId: String?)

    fun disconnectCall(callId: String)

    fun holdCall(callId: String)

    fun unholdCall(callId: String)

    fun hangupCall(callId: String)

    fun isCallAllowed(callId: String, action: String): Boolean

    fun muteCall(callId: String)

    fun unmuteCall(callId: String)

    fun rejectCall(callId: String)

    fun notifyRinging(callId: String)

    fun setAudioRoute(callId: String, route: CallAudioDevice)

    fun startOutgoingCall(address: String, callId: String, displayName: String): Boolean

    fun markAnsweredElsewhere(callId: String)
}
