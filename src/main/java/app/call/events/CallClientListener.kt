package app.call.events

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

import qb.a_2

/**
 * Turns PeerConnection.Observer callbacks into CallClientMessage events tagged with callId. Only
 * track additions, ICE connection changes, gathering completion and candidates reach eventSink;
 * the other callbacks are only logged.
 */
class CallClientListener(
    var callId: String,
    val eventSink: (event: CallClientMessage) -> Unit
) : PeerConnection.Observer {

    private val logTag = "CallClientListener"

    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        a_2.a.p(logTag)
        a_2.a.a("onAddTrack, ${receiver}, $streams")
        // A null streams array becomes an empty list, so TrackAddedEvent.mediaStreams is never
        // null.
        eventSink(
            TrackAddedEvent(
                callId, receiver, (streams ?: emptyArray()).toList()
            )
        )
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        a_2.a.p(logTag)
        a_2.a.a("onIceConnectionChange, $iceConnectionState")
        eventSink(IceConnectionChangedEvent(callId, iceConnectionState))
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        a_2.a.p(logTag)
        a_2.a.a("onIceGatheringChange, $iceGatheringState")
        // NEW and GATHERING produce no event; only COMPLETE is forwarded.
        if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            eventSink(IceGatheringCompleteEvent(callId))
        }
    }

    override fun onAddStream(mediaStream: MediaStream?) {
        a_2.a.p(logTag)
        a_2.a.a("onAddStream, $mediaStream")
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        a_2.a.p(logTag)
        a_2.a.a("onDataChannel, $dataChannel")
    }

    /**
     * Forwarded as-is with no logging, unlike the other callbacks.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        eventSink(
            IceCandidateReceivedEvent(
                callId, iceCandidate
            )
        )
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>?) {
        a_2.a.p(logTag)
        a_2.a.a("onIceCandidatesRemoved, $iceCandidates")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        a_2.a.p(logTag)
        a_2.a.a("onIceConnectionReceivingChange, $receiving")
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        a_2.a.p(logTag)
        a_2.a.a("onRemoveStream, $mediaStream")
    }

    override fun onRenegotiationNeeded() {
        a_2.a.p(logTag)
        a_2.a.a("onRenegotiationNeeded")
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        a_2.a.p(logTag)
        a_2.a.a("onSignalingChange, $signalingState")
    }
}
