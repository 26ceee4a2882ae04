/*
 * Defines the closed set of signalling states that the client's eventListener receives, so a when
 * over them can be exhaustive. IdleState is a single object. Every other state is a data class
 * keyed by a call id, except SessionTimeoutReceived, which carries a numeric session id instead.
 */
package app.call.signalling

/**
 * States passed to the client's eventListener. A Connected event (the socket came up) produces IdleState.
 */
sealed class CallSignallingState {
    object IdleState : CallSignallingState()

    data class OutgoingCallConfirmed(val transaction: String?, val callId: String) :
        CallSignallingState()

    data class OutgoingCallAnswered(val callId: String, val sdp: String?, val confId: String?) :
        CallSignallingState()

    data class IncomingCallAnswered(val callId: String) : CallSignallingState()
    data class OutgoingCallRinging(val callId: String, val sdp: String?) : CallSignallingState()
    data class OutgoingCallUpdated(val callId: String, val sdp: String?) : CallSignallingState()
    /**
     * The three flags are independent, so nothing here prevents more than one from being true.
     */
    data class HangUpReceived(
        val callId: String,
        val isAnsweredElsewhere: Boolean,
        val callBusy: Boolean,
        val forbidden: Boolean
    ) : CallSignallingState()

    data class SessionTimeoutReceived(val sessionId: Long) : CallSignallingState()
}
