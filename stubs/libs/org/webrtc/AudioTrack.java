// Stand-in for org.webrtc.AudioTrack (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): an audio track; it carries no sound.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    AudioTrack(String id) {
        super(id, "audio");
    }
}
