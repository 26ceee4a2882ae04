/*
 * Models each message read from the Janus socket as one sealed type, so a receiver can handle
 * every case in an exhaustive when. With kotlinx.serialization's polymorphic decoding, each
 * gateway message class is picked by the discriminator value its @SerialName gives. Event wraps
 * plugin data whose inner data field is decoded by SipIncomingMessageSerializer, and it may carry
 * a Jsep. The three objects carry no data and stand for changes in the socket's own connection.
 */
package uk.co.prilano.horizon.domain.entities.call

import app.connection.message.ServiceMessage
import app.connection.message.SipIncomingMessageSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * What the Janus socket delivers: the gateway's messages, told apart by their "janus" field, and
 * the socket's own connection events.
 */
@Serializable
sealed class CallIncomingEvent : ServiceMessage {

    /**
     * sender, transaction and jsep default to null, so an event without them still decodes.
     * session_id and plugindata have no default and must be present.
     */
    @Serializable
    @SerialName("event")
    internal data class Event(
        @SerialName("session_id") val sessionId: Long,
        val sender: Long? = null,
        val transaction: String? = null,
        @SerialName("plugindata") val pluginData: PluginData,
        val jsep: Jsep? = null
    ) : CallIncomingEvent()

    /**
     * Not a CallIncomingEvent itself: only the data field is mapped, and its shape is left to
     * SipIncomingMessageSerializer.
     */
    @Serializable
    internal data class PluginData(
        @Serializable(with = SipIncomingMessageSerializer::class)
        @SerialName("data") val sipMessage: SipIncomingMessage
    )

    @Serializable
    data class Jsep(val type: String, val sdp: String)

    @Serializable
    data class SuccessData(val id: Long)

    /**
     * Every field has a default, so a bare success message decodes, and data is null when the
     * reply has no data block.
     */
    @Serializable
    @SerialName("success")
    data class Success(
        val transaction: String? = null,
        @SerialName("session_id") val sessionId: Long? = null,
        val data: SuccessData? = null
    ) : CallIncomingEvent()

    @Serializable
    @SerialName("ack")
    data class Acknowledged(val transaction: String? = null) : CallIncomingEvent()

    @Serializable
    @SerialName("error")
    data class Error(val transaction: String? = null, val error: JanusError) : CallIncomingEvent()

    @Serializable
    @SerialName("timeout")
    data class JanusTimeout(@SerialName("session_id") val sessionId: Long) : CallIncomingEvent()

    /**
     * reason is optional and null when the gateway gives none.
     */
    @Serializable
    @SerialName("hangup")
    data class HangUp(@SerialName("session_id") val sessionId: Long, val reason: String? = null) : CallIncomingEvent()

    @Serializable
    @SerialName("detached")
    data class JanusDetached(@SerialName("session_id") val sessionId: Long) : CallIncomingEvent()

    @Serializable
    @SerialName("media")
    data class JanusMedia(@SerialName("session_id") val sessionId: Long) : CallIncomingEvent()

    @Serializable
    @SerialName("slowlink")
    data class JanusSlowLink(@SerialName("session_id") val sessionId: Long) : CallIncomingEvent()

    @Serializable
    @SerialName("webrtcup")
    data class WebRtcUp(@SerialName("session_id") val sessionId: Long) : CallIncomingEvent()

    /** The socket (re)connected: sessions in use have to be claimed on it. */
    @Serializable
    object Connected : CallIncomingEvent()

    @Serializable
    object ConnectionLost : CallIncomingEvent()

    @Serializable
    object SecondaryServerAvailable : CallIncomingEvent()
}
