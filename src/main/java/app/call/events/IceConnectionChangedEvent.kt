/*
 * Reports a call's new ICE connection state, which is null whenever the observer callback received
 * null.
 */
package app.call.events

import org.webrtc.PeerConnection

data class IceConnectionChangedEvent(
    val callId: String, val connectionState: PeerConnection.IceConnectionState?
) : CallClientMessage {
    override fun toString(): String {
        return "IceConnectionChanged(id=$callId, iceConnectionState=$connectionState)"
    }
}
