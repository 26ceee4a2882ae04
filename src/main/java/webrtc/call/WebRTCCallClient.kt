/*
 * Implements the call client on the WebRTC library: construction initializes the library and
 * builds one peer connection factory that every later connection, audio source and audio track
 * comes from. createConnection builds a peer connection from the credential store's ICE servers
 * and wraps it with its listener in a ConnectionInstance, which all other methods take. Local
 * descriptions are created through a suspending call that waits for the library, while remote
 * descriptions are applied without waiting. Most operations catch IllegalStateException from the
 * library and only log it.
 */
package webrtc.call

import android.content.Context
import app.call.events.CallClientListener
import app.call.events.ErrorEvent
import app.callforward.SdpObserverLogger
import app.credentials.CredentialStoreInterface
import app.dtmf.DigitPlayer
import timber.log.Timber
import org.webrtc.DefaultVideoDecoderFactory
import org.webrtc.DefaultVideoEncoderFactory
import org.webrtc.EglBase
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.PeerConnectionFactory
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription
import uk.co.prilano.horizon.domain.entities.AudioUnavailableException
import uk.co.prilano.horizon.domain.entities.CannotCreatePeerException
import uk.co.prilano.horizon.domain.entities.UnableToSendDTMFException
import uk.co.prilano.horizon.domain.entities.UnableToSendDTMFToSenderException
import uk.co.prilano.horizon.domain.entities.call.IceServer
import java.util.UUID
import kotlin.coroutines.suspendCoroutine

class WebRTCCallClient(
    context: Context,
    val iceServerSource: CredentialStoreInterface,
    val dtmfCharListener: DigitPlayer
) : CallClient {
    companion object {
        /**
         * Created once per process in the companion, so every local audio track from any client
         * instance uses this same id.
         */
        private val sessionId = UUID.randomUUID().toString()
        private val offerToReceiveAudioConstraint =
            MediaConstraints.KeyValuePair("offerToReceiveAudio", "true")
        private val offerToReceiveVideoConstraint =
            MediaConstraints.KeyValuePair("offerToReceiveVideo", "true")
        private val iceRestartConstraint = MediaConstraints.KeyValuePair("IceRestart", "true")
    }

    private lateinit var peerConnectionFactory: PeerConnectionFactory
    private lateinit var eglBase: EglBase

    /**
     * Order matters: the library must be initialized before a factory is built, and eglBase must
     * be set before buildPeerConnectionFactory reads its context for the video codec factories.
     */
    init {
        PeerConnectionFactory.initialize(
            PeerConnectionFactory.InitializationOptions.builder(context)
                .setEnableInternalTracer(false)
                .createInitializationOptions()
        )

        eglBase = EglBase.create()

        buildPeerConnectionFactory()
    }

    /**
     * Both boolean encoder arguments are true, turning on the options named in the inline comments
     * placed just before them.
     */
    private fun buildPeerConnectionFactory() {
        Timber.tag("WebRTCCallClient").d("buildPeerConnectionFactory")
        val encoderFactory = DefaultVideoEncoderFactory(
            eglBase.eglBaseContext,  /* enableIntelVp8Encoder */
            true,  /* enableH264HighProfile */
            true
        )
        val decoderFactory = DefaultVideoDecoderFactory(eglBase.eglBaseContext)
        peerConnectionFactory = PeerConnectionFactory.builder()
            .setOptions(PeerConnectionFactory.Options())
            .setVideoDecoderFactory(decoderFactory)
            .setVideoEncoderFactory(encoderFactory)
            .createPeerConnectionFactory()
    }

    /**
     * Suspends until the SdpObserver2 built below resumes it: true when the library created the
     * offer or answer, false when it reported failure. Each flag adds a mandatory constraint only
     * when true, and false adds nothing. For example, offerToReceiveAudio = true with iceRestart =
     * false gives the single pair offerToReceiveAudio.
     */
    override suspend fun createSessionDescription(
        connectionInstance: ConnectionInstance,
        offerToReceiveAudio: Boolean,
        iceRestart: Boolean,
        sdpType: SdpType
    ): Boolean =
        suspendCoroutine { continuation ->
            Timber.tag("WebRTCCallClient").d("createSessionDescription")
            val mediaConstraints = MediaConstraints()
            if (offerToReceiveAudio){
                mediaConstraints.mandatory.add(offerToReceiveAudioConstraint)
            }
            if (iceRestart){
                mediaConstraints.mandatory.add(iceRestartConstraint)
            }

            val sdpObserver = SdpObserver2(connectionInstance, continuation)

            when (sdpType) {
                SdpType.ANSWER -> connectionInstance.peerConnection.createAnswer(
                    sdpObserver,
                    mediaConstraints
                )
                SdpType.OFFER -> connectionInstance.peerConnection.createOffer(
                    sdpObserver,
                    mediaConstraints
                )
            }
        }

    /**
     * Adds the receiver's track as a sending track on the same peer connection; an
     * IllegalStateException is logged and the call returns normally.
     */
    override fun addTrack(connectionInstance: ConnectionInstance, receiver: RtpReceiver) {
        Timber.tag("WebRTCCallClient").d("addTrack")
        try {
            connectionInstance.peerConnection.addTrack(receiver.track())
        } catch (ex: IllegalStateException)
        {
            Timber.tag("WebRTCCallClient").e(ex)
        }
    }

    override fun playDtmfTone(connectionInstance: ConnectionInstance, character: String) {
        Timber.tag("WebRTCCallClient").d("playDTMFTone $character")

        try {
            // Returns quietly when there are no senders, no sender with an audio track, or no DTMF
            // sender on it.
            val senders = connectionInstance.peerConnection.senders ?: return
            val sender = senders.find { it.track()?.kind() == "audio" }
            val dtmfSender = sender?.dtmf() ?: return

            if (dtmfSender.canInsertDtmf()) {
                // Asks for a 200 ms tone followed by a 500 ms gap; only when the library accepts
                // it is the first character also played locally.
                if (dtmfSender.insertDtmf(character, 200, 500)) {
                    Timber.tag("WebRTCCallClient").d("Sent DTMF Tone: $character")
                    dtmfCharListener.play(
                        character.toCharArray().first()
                    )
                } else {
                    Timber.tag("WebRTCCallClient").e(UnableToSendDTMFException(character))
                }
            } else {
                Timber.tag("WebRTCCallClient").e(UnableToSendDTMFToSenderException())
            }
        } catch (ex: IllegalStateException) {
            Timber.tag("WebRTCCallClient").w("Unable to play DTMF tone $ex")
        }
    }

    /**
     * Returns at once; the callback runs later with the report the library delivers.
     */
    override fun getStats(
        connectionInstance: ConnectionInstance,
        callback: (RTCStatsReport) -> Unit
    ) {
        Timber.tag("WebRTCCallClient").d("getStats")
        connectionInstance.peerConnection.getStats { report ->
            callback(report)
        }
    }

    override fun unmute(connectionInstance: ConnectionInstance) {
        Timber.tag("WebRTCCallClient").d("setMuteDisabled")
        try {
            // Only the first sender's track is enabled, and mute disables the same one; with no
            // senders or no track nothing changes.
            connectionInstance.peerConnection.senders.firstOrNull()?.track()?.setEnabled(true)
        } catch (ex: IllegalStateException){
            Timber.tag("WebRTCCallClient").w("Unable to unmute $ex")
        }
    }

    override fun createConnection(
        callClientListener: CallClientListener,
        addLocalTrack: Boolean
    ): ConnectionInstance? {
        Timber.tag("WebRTCCallClient").d("createConnection addLocalTrack = $addLocalTrack")

        Timber.tag("WebRTCCallClient").d("buildRTConfig")
        // A missing server list stays null here and is passed on as an empty list.
        val iceServers = gatherIceServers()?.map { iceServer ->
            PeerConnection.IceServer.builder(iceServer.urls)
                .setUsername(iceServer.username)
                .setPassword(iceServer.credential)
                .createIceServer()
        }.also {
            it?.forEach { server ->
                Timber.tag("WebRTCCallClient").d("ICE server info: uri: ${server.uri}, hostname: ${server.hostname}, urls: ${server.urls}")
            }
        }

        // Unified Plan semantics, a single round of candidate gathering and DTLS-SRTP apply to
        // every connection; an empty server list still yields a configuration.
        val rtcConfig = PeerConnection.RTCConfiguration(iceServers.orEmpty()).apply {
            sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN
            continualGatheringPolicy = PeerConnection.ContinualGatheringPolicy.GATHER_ONCE
            enableDtlsSrtp = true
        }


        Timber.tag("WebRTCCallClient").d("buildPeerConnection")

        val peerConnection =
            peerConnectionFactory.createPeerConnection(rtcConfig, callClientListener)

        // On failure the listener receives an ErrorEvent for its callId and the caller gets null;
        // on success the local track is attached before returning when requested.
        return if (peerConnection != null) {
            peerConnection.let {
                val connectionInstance = ConnectionInstance(it, callClientListener)
                if (addLocalTrack) {
                    addLocalTrack(connectionInstance)
                }
                connectionInstance
            }
        } else {
            Timber.tag("WebRTCCallClient").e(CannotCreatePeerException())
            callClientListener.eventSink(ErrorEvent(callClientListener.callId))
            null
        }
    }

    private fun gatherIceServers(): List<IceServer>? {
        Timber.tag("WebRTCCallClient").d("gatherIceServers")
        // Read on every call, so each new connection uses the store's current list.
        return iceServerSource.iceServers
    }

    override fun finishCall(connectionInstance: ConnectionInstance, keepOpen: Boolean) {
        Timber.tag("WebRTCCallClient").d("onFinishCall")
        try {
            // Every sender's track is removed first; with keepOpen true the connection stays
            // usable for a later addLocalTrack, otherwise it is closed.
            connectionInstance.peerConnection.senders?.forEach { sender ->
                connectionInstance.peerConnection.removeTrack(sender)
            }

            if (!keepOpen) {
                connectionInstance.peerConnection.close()
            }
        } catch (ex: IllegalStateException) {
            Timber.tag("WebRTCCallClient").e(ex)
        }
    }

    override fun mute(connectionInstance: ConnectionInstance) {
        Timber.tag("WebRTCCallClient").d("setMuteEnabled")
        try {
            connectionInstance.peerConnection.senders.firstOrNull()?.track()?.setEnabled(false)
        } catch (ex: IllegalStateException){
            Timber.tag("WebRTCCallClient").w("Unable to mute $ex")
        }
    }

    override fun addLocalTrack(connectionInstance: ConnectionInstance) {
        Timber.tag("WebRTCCallClient").d("addLocalTrack")
        // Each call creates a fresh source and track from the shared factory under the shared
        // sessionId; when no track is created, the error is logged and the connection gets no
        // local audio.
        val audioConstraints = MediaConstraints()
        val audioSource = peerConnectionFactory.createAudioSource(audioConstraints)
        val localAudioTrack = peerConnectionFactory.createAudioTrack(sessionId, audioSource)

        if (localAudioTrack != null) {
            connectionInstance.peerConnection.addTrack(localAudioTrack)
        } else {
            Timber.tag("WebRTCCallClient").e(AudioUnavailableException())
        }
    }

    override fun setRemoteSessionDescription(
        connectionInstance: ConnectionInstance,
        description: SessionDescription
    ) {
        Timber.tag("WebRTCCallClient").d("onRemoteSessionReceived")
        // Returns without waiting: whether applying the description succeeded is only logged by
        // SdpObserverLogger and never reported to the caller.
        connectionInstance.peerConnection.setRemoteDescription(
            SdpObserverLogger(),
            description
        )
    }
}
