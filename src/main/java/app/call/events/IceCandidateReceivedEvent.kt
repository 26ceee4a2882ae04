/*
 * Carries one ICE candidate found for a call; equality compares callId and the candidate.
 */
package app.call.events

import org.webrtc.IceCandidate

data class IceCandidateReceivedEvent(
    val callId: String, val iceCandidate: IceCandidate
) : CallClientMessage {
    override fun toString(): String {
        return "IceCandidateReceived(id=$callId, iceCandidate=$iceCandidate)"
    }
}
