/*
 * Declares the signalling requests of a SIP call session: starting, answering, declining, holding,
 * updating, transferring and ending calls, plus sending ICE candidates. Most requests are
 * addressed by the call's SipSessionDetails. Events come back through the listener that
 * startListening registers.
 */
package app.call.signalling

import app.codec.SipSessionDetails
import org.webrtc.IceCandidate
import uk.co.prilano.horizon.domain.entities.call.JanusError

/**
 * Janus SIP plugin requests for calls, and the listener that hears the call events.
 */
interface CallSignalling {
    /**
     * State updates and errors reach separate callbacks, and the JanusError may be null, so
     * onError must cope without one.
     */
    fun startListening(listener: (CallSignallingState) -> Unit, onError: (JanusError?) -> Unit)
    fun answerCall(callId: String, sdp: String?, sessionDetails: SipSessionDetails)
    fun startCall(callId: String, sessionDetails: SipSessionDetails, destination: String, conference: Boolean, roomId: String?, sdp: String?)
    fun callOnHold(sessionDetails: SipSessionDetails)
    fun removeCallOnHold(sessionDetails: SipSessionDetails)
    fun updateCall(sessionDetails: SipSessionDetails, sdp: String?, answer: Boolean)
    fun declineCall(callId: String, sessionDetails: SipSessionDetails)
    fun claim(sessionId: Long)
    fun keepAlive(sessionId: Long)
    fun finishCall(sessionDetails: SipSessionDetails)
    /**
     * closeWebsocket decides whether finishing also closes the websocket.
     */
    fun onFinish(closeWebsocket: Boolean)
    fun transfer(sessionDetails: SipSessionDetails, uri: String?, replace: String?)
    fun transferToConference(sessionDetails: SipSessionDetails, confId: String)
    fun blindTransfer(sessionDetails: SipSessionDetails, number: String?)
    fun sendInfo(sessionDetails: SipSessionDetails, content: String)
    /**
     * Sends one candidate per call; sendIceCandidateCompleted below takes no candidate.
     */
    fun sendIceCandidate(sipDetails: SipSessionDetails, iceCandidate: IceCandidate)
    fun sendIceCandidateCompleted(sipDetails: SipSessionDetails)
}
