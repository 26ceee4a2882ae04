/*
 * Models every outgoing gateway request as one sealed hierarchy, so kotlinx.serialization can
 * encode any subtype polymorphically and use its @SerialName as the type discriminator. Each
 * request carries a transaction string, and all but CreateSession also name a session id.
 */
package uk.co.prilano.horizon.domain.entities.call

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class CallOutgoingEvent {
    @Serializable
    @SerialName("create")
    data class CreateSession(
        val transaction: String
    ) : CallOutgoingEvent()

    @Serializable
    @SerialName("attach")
    data class AttachPlugin(
        val transaction: String,
        @SerialName("session_id") val sessionId: Long,
        val plugin: String = "janus.plugin.sip"
    ) : CallOutgoingEvent()

    @Serializable
    @SerialName("message")
    data class JanusMessage(
        val transaction: String,
        @SerialName("session_id") val sessionId: Long? = null,
        @SerialName("handle_id") val handleId: Long? = null,
        @SerialName("body") val message: JanusOutgoingMessage,
        val jsep: JsepBody? = null
    ) : CallOutgoingEvent()

    @Serializable
    @SerialName("trickle")
    data class JanusTrickle(
        val transaction: String,
        @SerialName("session_id") val sessionId: Long? = null,
        @SerialName("handle_id") val handleId: Long? = null,
        val candidate: JanusTrickleCandidate
    ) : CallOutgoingEvent()

    /**
     * This is not a CallOutgoingEvent subtype, only the nested candidate payload of JanusTrickle,
     * and every field may be left null.
     */
    @Serializable
    data class JanusTrickleCandidate(
        val sdpMid: String? = null,
        val sdpMLineIndex: Int? = null,
        val candidate: String? = null,
        val completed: Boolean? = null
    )

    @Serializable
    @SerialName("keepalive")
    data class KeepAlive(
        @SerialName("session_id") val sessionId: Long,
        val transaction: String
    ) : CallOutgoingEvent()

    @Serializable
    @SerialName("claim")
    data class Claim(
        @SerialName("session_id") val sessionId: Long,
        val transaction: String
    ) : CallOutgoingEvent()


    /**
     * Holds the SDP attached to a JanusMessage, and type falls back to "offer" when not given.
     */
    @Serializable
    data class JsepBody(
        val type: String = "offer",
        val sdp: String?
    )
}
