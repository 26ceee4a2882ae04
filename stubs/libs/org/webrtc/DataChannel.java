// Stand-in for org.webrtc.DataChannel (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): named by PeerConnection.Observer; the app opens no data channels.
package org.webrtc;

public class DataChannel {
    private DataChannel() {
    }
}
