// Part of the stand-in for org.webrtc (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): reads the parts of SDP text that the stand-in negotiates with.
package org.webrtc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Sdp {
    /** Codecs with static payload types, which an SDP may use without an rtpmap line. */
    private static final Map<String, String> STATIC_CODECS = Map.of("0", "PCMU/8000", "8", "PCMA/8000", "9", "G722/8000", "13", "CN/8000");

    static final class Section {
        String media;
        int port;
        String protocol;
        final List<String> payloads = new ArrayList<>();
        String mid;
        RtpTransceiver.RtpTransceiverDirection direction = RtpTransceiver.RtpTransceiverDirection.SEND_RECV;
        final Map<String, String> rtpmap = new HashMap<>();
        final Map<String, String> fmtp = new HashMap<>();
        String streamId;
        String ufrag;
        String setup;

        String codec(String payload) {
            String codec = rtpmap.get(payload);
            return codec != null ? codec : STATIC_CODECS.get(payload);
        }

        boolean hasTelephoneEvent() {
            for (String payload : payloads) {
                String codec = codec(payload);
                if (codec != null && codec.toLowerCase(Locale.ROOT).startsWith("telephone-event/")) return true;
            }
            return false;
        }
    }

    String ufrag;
    final List<Section> sections = new ArrayList<>();

    /** Throws IllegalArgumentException for text that is not an SDP. */
    static Sdp parse(String text) {
        // Only the leading v=0 line is checked here, and any line the stub does not read is
        // skipped. libwebrtc's parser also requires the o=, s= and t= lines and fails with "Expect
        // line:" when one is missing, so text accepted here can still be rejected there.
        if (text == null || !text.startsWith("v=0")) throw new IllegalArgumentException("Expect line: v=");
        Sdp sdp = new Sdp();
        Section section = null;
        for (String line : text.split("\r?\n")) {
            if (line.startsWith("m=")) {
                String[] parts = line.substring(2).split(" ");
                if (parts.length < 3) throw new IllegalArgumentException("Invalid m= line: " + line);
                section = new Section();
                section.media = parts[0];
                section.port = Integer.parseInt(parts[1].split("/")[0]);
                section.protocol = parts[2];
                for (int i = 3; i < parts.length; i++) section.payloads.add(parts[i]);
                sdp.sections.add(section);
            } else if (line.startsWith("a=ice-ufrag:")) {
                if (section == null) sdp.ufrag = value(line); else section.ufrag = value(line);
            } else if (section != null && line.startsWith("a=")) {
                String attribute = line.substring(2);
                int space = attribute.indexOf(' ');
                if (attribute.startsWith("mid:")) section.mid = value(line);
                else if (attribute.startsWith("setup:")) section.setup = value(line);
                else if (attribute.startsWith("rtpmap:") && space > 0) section.rtpmap.put(attribute.substring(7, space), attribute.substring(space + 1));
                else if (attribute.startsWith("fmtp:") && space > 0) section.fmtp.put(attribute.substring(5, space), attribute.substring(space + 1));
                else if (attribute.startsWith("msid:")) section.streamId = value(line).split(" ")[0];
                else if (attribute.startsWith("ssrc:") && attribute.contains(" msid:") && section.streamId == null)
                    section.streamId = attribute.substring(attribute.indexOf(" msid:") + 6).split(" ")[0];
                else {
                    for (RtpTransceiver.RtpTransceiverDirection direction : RtpTransceiver.RtpTransceiverDirection.values()) {
                        if (direction.attribute.equals(attribute)) {
                            section.direction = direction;
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < sdp.sections.size(); i++) {
            Section each = sdp.sections.get(i);
            if (each.mid == null) each.mid = Integer.toString(i);
            if (each.ufrag == null) each.ufrag = sdp.ufrag;
        }
        return sdp;
    }

    private static String value(String line) {
        return line.substring(line.indexOf(':') + 1).trim();
    }
}
