/*
 * Bridges a WebRTC PeerConnection.Observer to the app's CallClientMessage events for one call.
 * Four callbacks become events tagged with the current callId: track added, ICE connection change,
 * ICE gathering reaching COMPLETE, and each new ICE candidate. These go straight to eventSink on
 * the thread that invokes the observer, while the other callbacks are only logged. Nothing is
 * buffered, so consumers see events in callback order.
 */
package app.call.events

import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

import timber.log.Timber

class CallClientListener(
    var callId: String,
    val eventSink: (event: CallClientMessage) -> Unit
) : PeerConnection.Observer {

    private val logTag = "CallClientListener"

    override fun onAddTrack(receiver: RtpReceiver?, streams: Array<out MediaStream>?) {
        // Timber.tag applies only to the next log call, so it is set again before every d call.
        Timber.tag(logTag)
        Timber.d("onAddTrack, ${receiver}, $streams")
        eventSink(
            TrackAddedEvent(
                callId, receiver, (streams ?: emptyArray()).toList()
            )
        )
    }

    override fun onIceConnectionChange(iceConnectionState: PeerConnection.IceConnectionState?) {
        Timber.tag(logTag)
        Timber.d("onIceConnectionChange, $iceConnectionState")
        eventSink(IceConnectionChangedEvent(callId, iceConnectionState))
    }

    override fun onIceGatheringChange(iceGatheringState: PeerConnection.IceGatheringState?) {
        Timber.tag(logTag)
        Timber.d("onIceGatheringChange, $iceGatheringState")
        // Earlier gathering states such as NEW and GATHERING produce no event.
        if (iceGatheringState == PeerConnection.IceGatheringState.COMPLETE) {
            eventSink(IceGatheringCompleteEvent(callId))
        }
    }

    override fun onAddStream(mediaStream: MediaStream?) {
        Timber.tag(logTag)
        Timber.d("onAddStream, $mediaStream")
    }

    override fun onDataChannel(dataChannel: DataChannel?) {
        Timber.tag(logTag)
        Timber.d("onDataChannel, $dataChannel")
    }

    /**
     * Unlike the other callbacks, this one forwards without logging.
     */
    override fun onIceCandidate(iceCandidate: IceCandidate) {
        eventSink(
            IceCandidateReceivedEvent(
                callId, iceCandidate
            )
        )
    }

    override fun onIceCandidatesRemoved(iceCandidates: Array<out IceCandidate>?) {
        Timber.tag(logTag)
        Timber.d("onIceCandidatesRemoved, $iceCandidates")
    }

    override fun onIceConnectionReceivingChange(receiving: Boolean) {
        Timber.tag(logTag)
        Timber.d("onIceConnectionReceivingChange, $receiving")
    }

    override fun onRemoveStream(mediaStream: MediaStream?) {
        Timber.tag(logTag)
        Timber.d("onRemoveStream, $mediaStream")
    }

    override fun onRenegotiationNeeded() {
        Timber.tag(logTag)
        Timber.d("onRenegotiationNeeded")
    }

    override fun onSignalingChange(signalingState: PeerConnection.SignalingState?) {
        Timber.tag(logTag)
        Timber.d("onSignalingChange, $signalingState")
    }
}
