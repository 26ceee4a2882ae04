// Stand-in for org.webrtc.PeerConnection (the WebRTC media engine, whose native libraries cannot
// load on a desktop JVM). It carries no sound but negotiates as the engine does: offers and answers
// are SDP text built from this connection's own transceivers, ICE credentials and codecs; applying
// the local description gathers a host candidate; once both descriptions are set ICE moves through
// CHECKING to CONNECTED. Observer callbacks run on the factory's signalling thread.
package org.webrtc;

import org.webrtc.RtpTransceiver.RtpTransceiverDirection;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

public class PeerConnection {
    public enum IceConnectionState { NEW, CHECKING, CONNECTED, DISCONNECTED, FAILED, CLOSED }

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_REMOTE_OFFER, CLOSED }

    public enum SdpSemantics { UNIFIED_PLAN }

    public enum ContinualGatheringPolicy { GATHER_ONCE }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onIceCandidatesRemoved(IceCandidate[] candidates);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();

        default void onAddTrack(RtpReceiver receiver, MediaStream[] mediaStreams) {
        }
    }

    public static class IceServer {
        public final String uri;
        public final List<String> urls;
        public final String username;
        public final String password;
        /**
         * The hostname is always empty and has no setter here, unlike the library's builder, which
         * offers setHostname.
         */
        public final String hostname;

        private IceServer(List<String> urls, String username, String password) {
            this.uri = urls.isEmpty() ? null : urls.get(0);
            this.urls = urls;
            this.username = username;
            this.password = password;
            this.hostname = "";
        }

        public static Builder builder(String uri) {
            return new Builder(Collections.singletonList(uri));
        }

        public static Builder builder(List<String> urls) {
            return new Builder(urls);
        }

        @Override
        public String toString() {
            return urls + " [" + username + ":" + password + "] [" + hostname + "]";
        }

        public static class Builder {
            private final List<String> urls;
            private String username = "";
            private String password = "";

            private Builder(List<String> urls) {
                if (urls == null || urls.isEmpty()) throw new IllegalArgumentException("urls == null || urls.isEmpty(): " + urls);
                this.urls = urls;
            }

            public Builder setUsername(String username) {
                this.username = username;
                return this;
            }

            public Builder setPassword(String password) {
                this.password = password;
                return this;
            }

            public IceServer createIceServer() {
                return new IceServer(urls, username, password);
            }
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;
        public SdpSemantics sdpSemantics = SdpSemantics.UNIFIED_PLAN;
        public ContinualGatheringPolicy continualGatheringPolicy = ContinualGatheringPolicy.GATHER_ONCE;
        public Boolean enableDtlsSrtp;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    /** The audio codecs the engine offers, in its order. */
    private static final String[][] AUDIO_CODECS = {
            {"111", "opus/48000/2"}, {"103", "ISAC/16000"}, {"104", "ISAC/32000"}, {"9", "G722/8000"},
            {"102", "ILBC/8000"}, {"0", "PCMU/8000"}, {"8", "PCMA/8000"}, {"106", "CN/32000"}, {"105", "CN/16000"},
            {"13", "CN/8000"}, {"110", "telephone-event/48000"}, {"112", "telephone-event/32000"},
            {"113", "telephone-event/16000"}, {"126", "telephone-event/8000"}};
    private static final String PROTOCOL = "UDP/TLS/RTP/SAVPF";
    static final SecureRandom random = new SecureRandom();

    private final Observer observer;
    private final Executor signalingThread;
    final List<RtpTransceiver> transceivers = new ArrayList<>();
    private final String sessionId = Long.toString(random.nextLong() & Long.MAX_VALUE);
    private final String cname = token(16);
    private final String fingerprint;
    private int sessionVersion = 1;
    private String iceUfrag = token(4);
    private String icePwd = token(24);
    private String gatheredUfrag;
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    private Sdp remoteSdp;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceConnectionState = IceConnectionState.NEW;
    private final List<IceCandidate> localCandidates = new ArrayList<>();
    private int offersCreated;
    private int answersCreated;

    PeerConnection(Observer observer, Executor signalingThread) {
        this.observer = observer;
        this.signalingThread = signalingThread;
        // These 32 bytes are random, with no certificate behind them, whereas the engine's
        // fingerprint is the SHA-256 digest of the DTLS certificate it presents.
        byte[] certificateDigest = new byte[32];
        random.nextBytes(certificateDigest);
        StringBuilder text = new StringBuilder();
        for (byte b : certificateDigest) text.append(text.length() == 0 ? "" : ":").append(String.format("%02X", b));
        fingerprint = text.toString();
    }

    private static String token(int length) {
        String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        return text.toString();
    }

    private void post(Runnable callback) {
        signalingThread.execute(callback);
    }

    synchronized boolean isClosed() {
        return signalingState == SignalingState.CLOSED;
    }

    public synchronized SessionDescription getLocalDescription() {
        return localDescription;
    }

    public synchronized List<RtpTransceiver> getTransceivers() {
        return new ArrayList<>(transceivers);
    }

    public synchronized List<RtpSender> getSenders() {
        List<RtpSender> senders = new ArrayList<>();
        for (RtpTransceiver transceiver : transceivers) {
            if (!transceiver.stopped) senders.add(transceiver.sender);
        }
        return senders;
    }

    /** Sends the track on a transceiver that has never sent, or on a new one. */
    public synchronized RtpSender addTrack(MediaStreamTrack track) {
        if (isClosed() || track == null) throw new IllegalStateException("C++ addTrack failed.");
        RtpTransceiver reusable = null;
        for (RtpTransceiver transceiver : transceivers) {
            if (transceiver.sender.track == track) throw new IllegalStateException("C++ addTrack failed.");
            if (reusable == null && !transceiver.stopped && !transceiver.everUsedToSend && transceiver.kind.equals(track.kind())) {
                reusable = transceiver;
            }
        }
        if (reusable == null) {
            reusable = new RtpTransceiver(this, track.kind(), RtpTransceiverDirection.SEND_RECV, track);
            transceivers.add(reusable);
        } else {
            reusable.sender.track = track;
            reusable.everUsedToSend = true;
            reusable.direction = RtpTransceiverDirection.of(true, reusable.direction.receives());
        }
        renegotiationNeeded();
        return reusable.sender;
    }

    public synchronized boolean removeTrack(RtpSender sender) {
        if (isClosed() || sender.track == null) return false;
        sender.track = null;
        RtpTransceiver transceiver = sender.transceiver;
        if (!transceiver.stopped) transceiver.direction = RtpTransceiverDirection.of(false, transceiver.direction.receives());
        renegotiationNeeded();
        return true;
    }

    private void renegotiationNeeded() {
        if (signalingState == SignalingState.STABLE) post(observer::onRenegotiationNeeded);
    }

    public void createOffer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription offer;
        synchronized (this) {
            if (isClosed()) {
                post(() -> sdpObserver.onCreateFailure("CreateOffer failed because the session was shut down"));
                return;
            }
            if (constraints.isTrue("offerToReceiveAudio") && !hasTransceiver("audio")) {
                transceivers.add(new RtpTransceiver(this, "audio", RtpTransceiverDirection.RECV_ONLY, null));
            }
            if (constraints.isTrue("IceRestart")) {
                iceUfrag = token(4);
                icePwd = token(24);
            }
            List<RtpTransceiver> sections = new ArrayList<>();
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.mLineIndex >= 0) sections.add(transceiver);
            }
            sections.sort((a, b) -> Integer.compare(a.mLineIndex, b.mLineIndex));
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.mLineIndex < 0 && !transceiver.stopped) {
                    transceiver.pendingMid = unusedMid();
                    sections.add(transceiver);
                }
            }
            StringBuilder body = new StringBuilder();
            List<String> bundle = new ArrayList<>();
            for (RtpTransceiver transceiver : sections) {
                String mid = transceiver.mid != null ? transceiver.mid : transceiver.pendingMid;
                List<String> payloads = new ArrayList<>();
                Map<String, String> codecs = new LinkedHashMap<>();
                // Every section gets this audio codec list, whatever its kind, whereas the engine
                // offers each media kind its own codecs.
                for (String[] codec : AUDIO_CODECS) {
                    payloads.add(codec[0]);
                    codecs.put(codec[0], codec[1]);
                }
                if (!transceiver.stopped) bundle.add(mid);
                appendSection(body, transceiver, mid, !transceiver.stopped, payloads, codecs, Collections.singletonMap("111", "minptime=10;useinbandfec=1"),
                        transceiver.direction, "actpass");
            }
            offersCreated++;
            offer = new SessionDescription(SessionDescription.Type.OFFER, header(bundle) + body);
        }
        post(() -> sdpObserver.onCreateSuccess(offer));
    }

    /** Answers each section of the remote offer with the codecs both sides have and the directions both want. */
    public void createAnswer(SdpObserver sdpObserver, MediaConstraints constraints) {
        SessionDescription answer;
        synchronized (this) {
            if (signalingState != SignalingState.HAVE_REMOTE_OFFER) {
                post(() -> sdpObserver.onCreateFailure("CreateAnswer called when PeerConnection is in a wrong state."));
                return;
            }
            StringBuilder body = new StringBuilder();
            List<String> bundle = new ArrayList<>();
            for (Sdp.Section remote : remoteSdp.sections) {
                RtpTransceiver transceiver = transceiverWithMid(remote.mid);
                List<String> payloads = new ArrayList<>();
                Map<String, String> codecs = new LinkedHashMap<>();
                for (String payload : remote.payloads) {
                    String codec = remote.codec(payload);
                    if (codec != null && supports(codec)) {
                        payloads.add(payload);
                        codecs.put(payload, codec);
                    }
                }
                boolean accepted = remote.port != 0 && transceiver != null && !transceiver.stopped
                        && "audio".equals(remote.media) && !payloads.isEmpty();
                if (!accepted && payloads.isEmpty()) payloads.addAll(remote.payloads.subList(0, Math.min(1, remote.payloads.size())));
                RtpTransceiverDirection direction = accepted ? RtpTransceiverDirection.of(
                        transceiver.direction.sends() && remote.direction.receives(),
                        transceiver.direction.receives() && remote.direction.sends()) : RtpTransceiverDirection.INACTIVE;
                if (accepted) bundle.add(remote.mid);
                appendSection(body, transceiver, remote.mid, accepted, payloads, codecs, remote.fmtp, direction,
                        "active".equals(remote.setup) ? "passive" : "active");
            }
            answersCreated++;
            answer = new SessionDescription(SessionDescription.Type.ANSWER, header(bundle) + body);
        }
        post(() -> sdpObserver.onCreateSuccess(answer));
    }

    private String header(List<String> bundle) {
        return "v=0\r\no=- " + sessionId + " " + (sessionVersion++) + " IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + (bundle.isEmpty() ? "" : "a=group:BUNDLE " + String.join(" ", bundle) + "\r\n")
                + "a=msid-semantic: WMS\r\n";
    }

    private void appendSection(StringBuilder sdp, RtpTransceiver transceiver, String mid, boolean accepted, List<String> payloads,
                               Map<String, String> codecs, Map<String, String> fmtp, RtpTransceiverDirection direction, String setup) {
        String kind = transceiver != null ? transceiver.kind : "audio";
        sdp.append("m=").append(kind).append(accepted ? " 9 " : " 0 ").append(PROTOCOL).append(' ').append(String.join(" ", payloads)).append("\r\n")
                .append("c=IN IP4 0.0.0.0\r\na=rtcp:9 IN IP4 0.0.0.0\r\n")
                .append("a=ice-ufrag:").append(iceUfrag).append("\r\na=ice-pwd:").append(icePwd).append("\r\n")
                .append("a=ice-options:trickle\r\na=fingerprint:sha-256 ").append(fingerprint).append("\r\n")
                .append("a=setup:").append(setup).append("\r\na=mid:").append(mid).append("\r\n")
                .append("a=").append(direction.attribute).append("\r\n");
        MediaStreamTrack track = transceiver != null ? transceiver.sender.track : null;
        if (track != null && accepted) sdp.append("a=msid:- ").append(track.id()).append("\r\n");
        sdp.append("a=rtcp-mux\r\n");
        for (String payload : payloads) {
            if (codecs.containsKey(payload)) sdp.append("a=rtpmap:").append(payload).append(' ').append(codecs.get(payload)).append("\r\n");
            if (fmtp.containsKey(payload)) sdp.append("a=fmtp:").append(payload).append(' ').append(fmtp.get(payload)).append("\r\n");
        }
        if (track != null && accepted) sdp.append("a=ssrc:").append(transceiver.sender.ssrc).append(" cname:").append(cname).append("\r\n");
    }

    private static boolean supports(String codec) {
        for (String[] ours : AUDIO_CODECS) {
            if (ours[1].equalsIgnoreCase(codec) || (ours[1] + "/1").equalsIgnoreCase(codec)) return true;
        }
        return false;
    }

    private boolean hasTransceiver(String kind) {
        for (RtpTransceiver transceiver : transceivers) {
            if (!transceiver.stopped && transceiver.kind.equals(kind)) return true;
        }
        return false;
    }

    private RtpTransceiver transceiverWithMid(String mid) {
        for (RtpTransceiver transceiver : transceivers) {
            if (mid.equals(transceiver.mid)) return transceiver;
        }
        return null;
    }

    private String unusedMid() {
        for (int i = 0; ; i++) {
            String mid = Integer.toString(i);
            boolean used = false;
            for (RtpTransceiver transceiver : transceivers) {
                used |= mid.equals(transceiver.mid) || mid.equals(transceiver.pendingMid);
            }
            if (!used) return mid;
        }
    }

    private Sdp parseForSet(SdpObserver sdpObserver, SessionDescription description, boolean local) {
        String error = null;
        Sdp sdp = null;
        if (isClosed()) {
            error = "Called in wrong state: closed";
        } else if (description == null || description.description == null) {
            error = "SessionDescription is NULL.";
        } else {
            try {
                sdp = Sdp.parse(description.description);
            } catch (RuntimeException e) {
                error = "Failed to parse SessionDescription. " + e.getMessage();
            }
            boolean offer = description.type == SessionDescription.Type.OFFER;
            SignalingState offerState = local ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.HAVE_REMOTE_OFFER;
            SignalingState answerState = local ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.HAVE_LOCAL_OFFER;
            if (error == null && (offer ? signalingState != SignalingState.STABLE && signalingState != offerState : signalingState != answerState)) {
                error = "Called in wrong state: " + signalingState;
            }
        }
        if (error != null) {
            String message = "Failed to set " + (local ? "local" : "remote") + " " + (description != null ? description.type : "")
                    + " sdp: " + error;
            post(() -> sdpObserver.onSetFailure(message));
            return null;
        }
        return sdp;
    }

    public synchronized void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
        Sdp sdp = parseForSet(sdpObserver, description, true);
        if (sdp == null) return;
        boolean offer = description.type == SessionDescription.Type.OFFER;
        for (int i = 0; i < sdp.sections.size(); i++) {
            Sdp.Section section = sdp.sections.get(i);
            for (RtpTransceiver transceiver : transceivers) {
                if (section.mid.equals(transceiver.mid) || (offer && section.mid.equals(transceiver.pendingMid))) {
                    transceiver.mid = section.mid;
                    transceiver.pendingMid = null;
                    transceiver.mLineIndex = i;
                    if (!offer) negotiated(transceiver, section, section.port == 0 ? RtpTransceiverDirection.INACTIVE : section.direction);
                }
            }
        }
        localDescription = description;
        changeSignalingState(offer ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
        post(sdpObserver::onSetSuccess);
        gatherCandidates(sdp);
        connectIce();
    }

    public synchronized void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
        Sdp sdp = parseForSet(sdpObserver, description, false);
        if (sdp == null) return;
        boolean offer = description.type == SessionDescription.Type.OFFER;
        List<Runnable> trackEvents = new ArrayList<>();
        for (int i = 0; i < sdp.sections.size(); i++) {
            Sdp.Section section = sdp.sections.get(i);
            RtpTransceiver transceiver = transceiverWithMid(section.mid);
            if (transceiver == null && offer) {
                for (RtpTransceiver candidate : transceivers) {
                    if (candidate.mid == null && candidate.mLineIndex < 0 && !candidate.stopped && candidate.kind.equals(section.media)) {
                        transceiver = candidate;
                        break;
                    }
                }
                if (transceiver == null) {
                    transceiver = new RtpTransceiver(this, section.media, RtpTransceiverDirection.RECV_ONLY, null);
                    transceivers.add(transceiver);
                }
                transceiver.mid = section.mid;
                transceiver.pendingMid = null;
                transceiver.mLineIndex = i;
            }
            if (transceiver == null) continue;
            if (!offer) negotiated(transceiver, section, section.port == 0 ? RtpTransceiverDirection.INACTIVE : section.direction.reversed());
            if (section.port != 0 && section.direction.sends() && !transceiver.remoteTrackReported) {
                transceiver.remoteTrackReported = true;
                MediaStream[] streams = section.streamId == null || section.streamId.equals("-") ? new MediaStream[0]
                        : new MediaStream[]{new MediaStream(section.streamId)};
                for (MediaStream stream : streams) stream.audioTracks.add((AudioTrack) transceiver.receiver.track());
                RtpReceiver receiver = transceiver.receiver;
                trackEvents.add(() -> observer.onAddTrack(receiver, streams));
            }
        }
        remoteDescription = description;
        remoteSdp = sdp;
        changeSignalingState(offer ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
        trackEvents.forEach(this::post);
        post(sdpObserver::onSetSuccess);
        connectIce();
    }

    private void negotiated(RtpTransceiver transceiver, Sdp.Section answer, RtpTransceiverDirection direction) {
        if (transceiver.stopped) return;
        transceiver.currentDirection = direction;
        transceiver.telephoneEvent = answer.hasTelephoneEvent();
    }

    private void changeSignalingState(SignalingState state) {
        if (signalingState == state) return;
        signalingState = state;
        post(() -> observer.onSignalingChange(state));
    }

    /** One host candidate on this machine for the bundled transport, once per set of ICE credentials. */
    private void gatherCandidates(Sdp local) {
        if (iceUfrag.equals(gatheredUfrag) || local.sections.isEmpty()) return;
        gatheredUfrag = iceUfrag;
        post(() -> observer.onIceGatheringChange(IceGatheringState.GATHERING));
        int index = 0;
        while (index < local.sections.size() - 1 && local.sections.get(index).port == 0) index++;
        // The port is drawn at random and no socket is bound to it, and the only candidate is one
        // loopback host address, whereas the engine gathers on its network interfaces and adds
        // server-reflexive and relay candidates from the configured ICE servers.
        int port = 49152 + random.nextInt(16384);
        String address = InetAddress.getLoopbackAddress().getHostAddress();
        IceCandidate candidate = new IceCandidate(local.sections.get(index).mid, index,
                "candidate:" + (random.nextInt() & Integer.MAX_VALUE) + " 1 udp 2122260223 " + address + " " + port
                        + " typ host generation 0 ufrag " + iceUfrag + " network-id 1");
        localCandidates.add(candidate);
        post(() -> observer.onIceCandidate(candidate));
        post(() -> observer.onIceGatheringChange(IceGatheringState.COMPLETE));
    }

    /** With both descriptions set and a transport both accept, connectivity checks succeed at once. */
    private void connectIce() {
        if (iceConnectionState != IceConnectionState.NEW || localDescription == null || remoteSdp == null) return;
        boolean transport = false;
        for (Sdp.Section section : remoteSdp.sections) transport |= section.port != 0 && section.ufrag != null;
        if (!transport) return;
        iceConnectionState = IceConnectionState.CONNECTED;
        post(() -> observer.onIceConnectionChange(IceConnectionState.CHECKING));
        post(() -> observer.onIceConnectionChange(IceConnectionState.CONNECTED));
    }

    /** Reports this connection's own counters and state. */
    public void getStats(RTCStatsCollectorCallback callback) {
        RTCStatsReport report;
        synchronized (this) {
            long now = System.currentTimeMillis() * 1000;
            Map<String, RTCStats> stats = new LinkedHashMap<>();
            Map<String, Object> connection = new LinkedHashMap<>();
            connection.put("offersCreated", offersCreated);
            connection.put("answersCreated", answersCreated);
            connection.put("signalingState", signalingState.name().toLowerCase(Locale.ROOT));
            stats.put("P", new RTCStats(now, "peer-connection", "P", connection));
            Map<String, Object> transport = new LinkedHashMap<>();
            transport.put("iceState", iceConnectionState.name().toLowerCase(Locale.ROOT));
            transport.put("iceLocalUsernameFragment", iceUfrag);
            transport.put("localCandidates", localCandidates.size());
            stats.put("T01", new RTCStats(now, "transport", "T01", transport));
            for (RtpTransceiver transceiver : transceivers) {
                if (transceiver.mid == null) continue;
                MediaStreamTrack track = transceiver.sender.track;
                Map<String, Object> members = new LinkedHashMap<>();
                members.put("kind", transceiver.kind);
                members.put("mid", transceiver.mid);
                members.put("direction", transceiver.currentDirection);
                members.put("trackIdentifier", track != null ? track.id() : null);
                members.put("trackEnabled", track != null && track.enabled());
                members.put("dtmfTonesSent", transceiver.sender.dtmf() != null ? transceiver.sender.dtmf().tonesSent.toString() : "");
                // Both packet counters stay at zero because no media moves here, whereas the
                // engine's reports count the RTP packets actually sent and received.
                members.put("packetsSent", 0);
                members.put("packetsReceived", 0);
                stats.put("RTP" + transceiver.mid, new RTCStats(now, "rtp-transceiver", "RTP" + transceiver.mid, members));
                if (transceiver.currentDirection != null && transceiver.currentDirection.receives()) {
                    // No media flows through this stand-in, so nothing arrives and nothing is lost.
                    Map<String, Object> inbound = new LinkedHashMap<>();
                    inbound.put("kind", transceiver.kind);
                    inbound.put("mid", transceiver.mid);
                    inbound.put("packetsReceived", 0L);
                    inbound.put("packetsLost", 0L);
                    inbound.put("jitter", 0.0);
                    stats.put("IN" + transceiver.mid, new RTCStats(now, "inbound-rtp", "IN" + transceiver.mid, inbound));
                }
            }
            report = new RTCStatsReport(now, stats);
        }
        post(() -> callback.onStatsDelivered(report));
    }

    public synchronized void close() {
        if (isClosed()) return;
        for (RtpTransceiver transceiver : transceivers) {
            transceiver.stopped = true;
            transceiver.currentDirection = RtpTransceiverDirection.STOPPED;
        }
        changeSignalingState(SignalingState.CLOSED);
        iceConnectionState = IceConnectionState.CLOSED;
        post(() -> observer.onIceConnectionChange(IceConnectionState.CLOSED));
    }
}
