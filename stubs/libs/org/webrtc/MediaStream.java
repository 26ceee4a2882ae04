// Stand-in for org.webrtc.MediaStream (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): a remote stream id and its audio tracks.
package org.webrtc;

import java.util.ArrayList;
import java.util.List;

public class MediaStream {
    public final List<AudioTrack> audioTracks = new ArrayList<>();
    private final String id;

    MediaStream(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return "[" + id + ":A=" + audioTracks.size() + ":V=0]";
    }
}
