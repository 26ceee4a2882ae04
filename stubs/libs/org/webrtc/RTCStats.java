// Stand-in for org.webrtc.RTCStats (the WebRTC media engine, whose native libraries cannot load on
// a desktop JVM): one entry of a stats report.
package org.webrtc;

import java.util.Map;

public class RTCStats {
    private final long timestampUs;
    private final String type;
    private final String id;
    private final Map<String, Object> members;

    RTCStats(long timestampUs, String type, String id, Map<String, Object> members) {
        this.timestampUs = timestampUs;
        this.type = type;
        this.id = id;
        this.members = members;
    }

    public String getType() {
        return type;
    }

    public Map<String, Object> getMembers() {
        return members;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("{ timestampUs: ").append(timestampUs)
                .append(", type: ").append(type).append(", id: ").append(id);
        for (Map.Entry<String, Object> member : members.entrySet()) {
            text.append(", ").append(member.getKey()).append(": ").append(member.getValue());
        }
        return text.append(" }").toString();
    }
}
