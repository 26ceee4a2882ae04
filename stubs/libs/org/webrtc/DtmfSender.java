// Stand-in for org.webrtc.DtmfSender (the WebRTC media engine, whose native libraries cannot load
// on a desktop JVM): DTMF tones are checked as the engine checks them and recorded; no sound is made.
package org.webrtc;

public class DtmfSender {
    private static final String VALID_TONES = "0123456789*#ABCDabcd,";

    private final RtpSender sender;
    final StringBuilder tonesSent = new StringBuilder(); // guarded by the connection

    DtmfSender(RtpSender sender) {
        this.sender = sender;
    }

    /** True once the sender has a track and telephone-event was negotiated on a sending section. */
    public boolean canInsertDtmf() {
        RtpTransceiver transceiver = sender.transceiver;
        synchronized (transceiver.connection) {
            return !transceiver.connection.isClosed() && sender.track != null && transceiver.telephoneEvent
                    && transceiver.currentDirection != null && transceiver.currentDirection.sends();
        }
    }

    /** Durations are in ms: a tone lasts 40 to 6000, the gap between tones at least 30. */
    public boolean insertDtmf(String tones, int duration, int interToneGap) {
        if (duration < 40 || duration > 6000 || interToneGap < 30 || !canInsertDtmf()) return false;
        for (char tone : tones.toCharArray()) {
            if (VALID_TONES.indexOf(tone) < 0) return false;
        }
        synchronized (sender.transceiver.connection) {
            tonesSent.append(tones.toUpperCase(java.util.Locale.ROOT));
        }
        return true;
    }
}
