// Stand-in for org.webrtc.AudioSource (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): the microphone source a local audio track is made from; it captures nothing.
package org.webrtc;

public class AudioSource {
    AudioSource() {
    }
}
