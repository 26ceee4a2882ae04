// Stand-in for org.webrtc.SdpObserver (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): results of creating and applying session descriptions.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sessionDescription);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
