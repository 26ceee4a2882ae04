/*
 * Pairs a gathered WebRTC ICE candidate with its call id, which may be null.
 */
package app.call2

import org.webrtc.IceCandidate

internal data class CollectedIceCandidate(
    val callId: String?,
    val iceCandidate: IceCandidate
)
