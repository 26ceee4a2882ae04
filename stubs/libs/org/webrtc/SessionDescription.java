// Stand-in for org.webrtc.SessionDescription (the WebRTC media engine, whose native libraries
// cannot load on a desktop JVM): an SDP offer or answer as text.
package org.webrtc;

public class SessionDescription {
    public enum Type { OFFER, ANSWER }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }
}
