// Stand-in for org.webrtc.RtpTransceiver (the WebRTC media engine, whose native libraries cannot
// load on a desktop JVM): one media section of a connection, with its sender, receiver, mid and
// the direction wanted and the one negotiated.
package org.webrtc;

public class RtpTransceiver {
    public enum RtpTransceiverDirection {
        SEND_RECV("sendrecv"), SEND_ONLY("sendonly"), RECV_ONLY("recvonly"), INACTIVE("inactive"), STOPPED("inactive");

        final String attribute;

        RtpTransceiverDirection(String attribute) {
            this.attribute = attribute;
        }

        boolean sends() {
            return this == SEND_RECV || this == SEND_ONLY;
        }

        boolean receives() {
            return this == SEND_RECV || this == RECV_ONLY;
        }

        RtpTransceiverDirection reversed() {
            return of(receives(), sends());
        }

        static RtpTransceiverDirection of(boolean send, boolean receive) {
            return send ? (receive ? SEND_RECV : SEND_ONLY) : (receive ? RECV_ONLY : INACTIVE);
        }
    }

    // All state below is guarded by the connection.
    final PeerConnection connection;
    final String kind;
    final RtpSender sender;
    final RtpReceiver receiver;
    String mid;
    String pendingMid;
    int mLineIndex = -1;
    RtpTransceiverDirection direction;
    RtpTransceiverDirection currentDirection;
    boolean stopped;
    boolean everUsedToSend;
    boolean remoteTrackReported;
    boolean telephoneEvent;

    RtpTransceiver(PeerConnection connection, String kind, RtpTransceiverDirection direction, MediaStreamTrack track) {
        this.connection = connection;
        this.kind = kind;
        this.direction = direction;
        this.sender = new RtpSender(this, track);
        this.receiver = new RtpReceiver(new AudioTrack(java.util.UUID.randomUUID().toString()));
        this.everUsedToSend = track != null;
    }

    public String getMid() {
        synchronized (connection) {
            return mid;
        }
    }

    public RtpTransceiverDirection getDirection() {
        synchronized (connection) {
            return direction;
        }
    }

    public RtpTransceiverDirection getCurrentDirection() {
        synchronized (connection) {
            return currentDirection;
        }
    }

    /** A stopped transceiver sends and receives nothing; without a mid it drops out of the connection. */
    public void stop() {
        synchronized (connection) {
            stopped = true;
            direction = RtpTransceiverDirection.STOPPED;
            currentDirection = RtpTransceiverDirection.STOPPED;
            if (mid == null) connection.transceivers.remove(this);
        }
    }
}
