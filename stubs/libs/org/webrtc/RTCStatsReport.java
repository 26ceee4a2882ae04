// Stand-in for org.webrtc.RTCStatsReport (the WebRTC media engine, whose native libraries cannot
// load on a desktop JVM): the stats of one connection at one moment.
package org.webrtc;

import java.util.Map;

public class RTCStatsReport {
    private final long timestampUs;
    private final Map<String, RTCStats> stats;

    RTCStatsReport(long timestampUs, Map<String, RTCStats> stats) {
        this.timestampUs = timestampUs;
        this.stats = stats;
    }

    public Map<String, RTCStats> getStatsMap() {
        return stats;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{ timestampUs: ").append(timestampUs).append(", stats: [\n");
        String separator = "";
        for (RTCStats entry : stats.values()) {
            text.append(separator).append(entry);
            separator = ",\n";
        }
        return text.append("\n] }").toString();
    }
}
