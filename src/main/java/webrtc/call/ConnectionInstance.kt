/*
 * Pairs a peer connection with the listener that receives its events, and exposes the local
 * session description after transformSdp.
 */
package webrtc.call

import app.call.events.CallClientListener
import app.chat.transformSdp
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

data class ConnectionInstance(
    val peerConnection: PeerConnection,
    val callClientListener: CallClientListener
) {
    fun getLocalSessionDescription(): SessionDescription? {
        // Returns null unless both the type and the SDP text are present, for example before any
        // local description is set.
        return if (peerConnection.localDescription?.type != null && peerConnection.localDescription?.description != null) {
            SessionDescription(
                peerConnection.localDescription.type,
                transformSdp(peerConnection.localDescription.description, null, null)
            )
        } else {
            null
        }
    }
}
