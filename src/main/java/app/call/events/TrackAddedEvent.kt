/*
 * Reports a remote track for a call; receiver may be null, while mediaStreams is always a list,
 * empty when no streams came.
 */
package app.call.events

import org.webrtc.MediaStream
import org.webrtc.RtpReceiver

data class TrackAddedEvent(
    val callId: String, val receiver: RtpReceiver?, val mediaStreams: List<MediaStream>
) : CallClientMessage {
    override fun toString(): String {
        return "TrackAdded(id=$callId, receiver=$receiver, mediaStreams=$mediaStreams)"
    }
}
