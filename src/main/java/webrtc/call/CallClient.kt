/*
 * Declares the operations the call layer runs on a peer connection: creating it, negotiating
 * offers and answers, adding tracks, muting, sending DTMF tones, reading stats and finishing.
 * Every operation except createConnection takes the ConnectionInstance that createConnection
 * returned, which pairs the peer connection with its listener.
 */
package webrtc.call

import app.call.events.CallClientListener
import org.webrtc.RTCStatsReport
import org.webrtc.RtpReceiver
import org.webrtc.SessionDescription

interface CallClient {
    suspend fun createSessionDescription(
        connectionInstance: ConnectionInstance,
        offerToReceiveAudio: Boolean,
        iceRestart: Boolean,
        sdpType: SdpType
    ): Boolean

    fun addTrack(connectionInstance: ConnectionInstance, receiver: RtpReceiver)
    fun playDtmfTone(connectionInstance: ConnectionInstance, character: String)
    fun getStats(connectionInstance: ConnectionInstance, callback: (RTCStatsReport) -> Unit)
    fun unmute(connectionInstance: ConnectionInstance)
    fun createConnection(callClientListener: CallClientListener, addLocalTrack: Boolean): ConnectionInstance?
    fun finishCall(connectionInstance: ConnectionInstance, keepOpen: Boolean)
    fun mute(connectionInstance: ConnectionInstance)
    fun addLocalTrack(connectionInstance: ConnectionInstance)
    fun setRemoteSessionDescription(connectionInstance: ConnectionInstance, description: SessionDescription)
}
