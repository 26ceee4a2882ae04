// Stand-in for org.webrtc.RtpReceiver (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): the remote track a transceiver receives.
package org.webrtc;

public class RtpReceiver {
    private final MediaStreamTrack track;

    RtpReceiver(MediaStreamTrack track) {
        this.track = track;
    }

    public MediaStreamTrack track() {
        return track;
    }
}
