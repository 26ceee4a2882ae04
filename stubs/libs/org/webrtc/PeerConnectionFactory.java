// Stand-in for org.webrtc.PeerConnectionFactory (the WebRTC media engine, whose native libraries
// cannot load on a desktop JVM): makes connections, audio sources and tracks; each factory has one
// signalling thread on which its connections' callbacks run.
package org.webrtc;

import android.content.Context;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PeerConnectionFactory {
    private static volatile boolean initialized;

    private final ExecutorService signalingThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "signaling_thread");
        thread.setDaemon(true);
        return thread;
    });

    private PeerConnectionFactory() {
    }

    /**
     * Only sets a flag and ignores the options; the real method loads and initializes the native
     * library.
     */
    public static void initialize(InitializationOptions options) {
        initialized = true;
    }

    public static Builder builder() {
        return new Builder();
    }

    /** Null when an ICE server URL is not a STUN or TURN URL, or a TURN server lacks credentials. */
    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration configuration, PeerConnection.Observer observer) {
        List<PeerConnection.IceServer> servers = configuration.iceServers;
        if (servers != null) {
            for (PeerConnection.IceServer server : servers) {
                for (String url : server.urls) {
                    boolean turn = url.startsWith("turn:") || url.startsWith("turns:");
                    if (!turn && !url.startsWith("stun:") && !url.startsWith("stuns:")) return null;
                    if (turn && (server.username == null || server.username.isEmpty() || server.password == null || server.password.isEmpty())) {
                        return null;
                    }
                }
            }
        }
        return new PeerConnection(observer, signalingThread);
    }

    /**
     * Ignores the constraints, which the real factory applies to the native source.
     */
    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource();
    }

    /**
     * Ignores the source, which the real factory builds the track from.
     */
    public AudioTrack createAudioTrack(String id, AudioSource source) {
        return new AudioTrack(id);
    }

    public static class Options {
    }

    public static class Builder {
        private Builder() {
        }

        /**
         * These setters ignore arguments the real builder passes to the native factory.
         */
        public Builder setOptions(Options options) {
            return this;
        }

        public Builder setVideoEncoderFactory(DefaultVideoEncoderFactory factory) {
            return this;
        }

        public Builder setVideoDecoderFactory(DefaultVideoDecoderFactory factory) {
            return this;
        }

        public PeerConnectionFactory createPeerConnectionFactory() {
            if (!initialized) {
                throw new IllegalStateException("PeerConnectionFactory.initialize was not called before creating a PeerConnectionFactory.");
            }
            return new PeerConnectionFactory();
        }
    }

    public static class InitializationOptions {
        private InitializationOptions() {
        }

        public static Builder builder(Context applicationContext) {
            return new Builder();
        }

        public static class Builder {
            private Builder() {
            }

            public Builder setEnableInternalTracer(boolean enable) {
                return this;
            }

            public InitializationOptions createInitializationOptions() {
                return new InitializationOptions();
            }
        }
    }
}
