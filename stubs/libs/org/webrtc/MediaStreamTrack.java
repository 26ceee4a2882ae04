// Stand-in for org.webrtc.MediaStreamTrack (the WebRTC media engine, whose native libraries cannot
// load on a desktop JVM): a track's id, kind and enabled flag (a disabled track sends silence).
package org.webrtc;

public class MediaStreamTrack {
    private final String id;
    private final String kind;
    private volatile boolean enabled = true;

    MediaStreamTrack(String id, String kind) {
        this.id = id;
        this.kind = kind;
    }

    public String id() {
        return id;
    }

    public String kind() {
        return kind;
    }

    public boolean enabled() {
        return enabled;
    }

    public boolean setEnabled(boolean enable) {
        enabled = enable;
        return true;
    }
}
