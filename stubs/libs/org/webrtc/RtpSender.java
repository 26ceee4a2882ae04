// Stand-in for org.webrtc.RtpSender (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): the local track a transceiver sends, and its DTMF sender.
package org.webrtc;

public class RtpSender {
    final RtpTransceiver transceiver;
    final String ssrc = Long.toString(PeerConnection.random.nextInt() & 0xffffffffL);
    private final DtmfSender dtmfSender;
    MediaStreamTrack track; // guarded by the connection

    RtpSender(RtpTransceiver transceiver, MediaStreamTrack track) {
        this.transceiver = transceiver;
        this.track = track;
        this.dtmfSender = "audio".equals(transceiver.kind) ? new DtmfSender(this) : null;
    }

    public MediaStreamTrack track() {
        synchronized (transceiver.connection) {
            return track;
        }
    }

    public DtmfSender dtmf() {
        return dtmfSender;
    }
}
