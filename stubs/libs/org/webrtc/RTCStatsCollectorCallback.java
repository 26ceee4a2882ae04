// Stand-in for org.webrtc.RTCStatsCollectorCallback (the WebRTC media engine, whose native
// libraries cannot load on a desktop JVM): receives a stats report.
package org.webrtc;

public interface RTCStatsCollectorCallback {
    void onStatsDelivered(RTCStatsReport report);
}
