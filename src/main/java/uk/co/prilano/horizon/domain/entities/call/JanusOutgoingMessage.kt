/*
 * Models the JSON request bodies for a Janus session, one serializable subclass per request kind
 * (register, call, hold, accept, hangup and so on). Each subclass passes its request name to the
 * sealed base, and the base writes it under the "request" key, so a subclass fixes its own request
 * value and callers supply only the other fields. Fields marked @SerialName go out under those
 * wire names instead of their Kotlin names.
 */
package uk.co.prilano.horizon.domain.entities.call

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class JanusOutgoingMessage(@SerialName("request") val requestType: String) {

    /**
     * Sent as "register". forceUdp defaults to true, registerTtl to 7200 and
     * incomingHeaderPrefixes to three prefixes. In kotlinx.serialization, these defaults appear in
     * the JSON only when the Json instance encodes defaults.
     */
    @Serializable
    data class RegisterRequestBody(
        val type: String? = null,
        @SerialName("master_id") val masterId: Long? = null,
        @SerialName("force_udp") val forceUdp: Boolean = true,
        @SerialName("register_ttl") val registerTtl: Int = 7200,
        @SerialName("incoming_header_prefixes") val incomingHeaderPrefixes: List<String> =
            listOf("TURN", "Diversion", "x-gamma-conf-contact"),
        val username: String,
        @SerialName("authuser") val authUser: String,
        @SerialName("authdisplay_nameuser") val authDisplayNameUser: String,
        val secret: String,
        val proxy: String,
        @SerialName("outbound_proxy") val outboundProxy: String,
        val transaction: String,
        val headers: Map<String, String>
    ) : JanusOutgoingMessage("register")

    /**
     * Sent as "call" to uri. Reinvites are not auto-accepted unless autoAcceptReinvites is set to
     * true.
     */
    @Serializable
    data class CreateOutgoingCallBody(
        val uri: String,
        @SerialName("autoaccept_reinvites") val autoAcceptReinvites: Boolean = false,
        val transaction: String,
        val headers: Map<String, String>
    ) : JanusOutgoingMessage("call")

    @Serializable
    data class CallOnHold(val transaction: String) : JanusOutgoingMessage("hold")

    /**
     * Sent as a "message" request, not as a call. content defaults to "incoming invite".
     */
    @Serializable
    data class CallWaiting(
        val username: String,
        val proxy: String,
        @SerialName("outbound_proxy") val outboundProxy: String,
        val transaction: String,
        @SerialName("content") val content: String = "incoming invite",
        val uri: String,
        val headers: Map<String, String>
    ) : JanusOutgoingMessage("message")

    // {"request":"unhold","transaction":...}
    @Serializable
    data class RemoveCallOnHold(val transaction: String) : JanusOutgoingMessage("unhold")

    // replace is optional and omitted when null
    @Serializable
    data class Transfer(val uri: String?, val replace: String? = null) : JanusOutgoingMessage("transfer")

    /**
     * Has the same fields as UpdateCall and differs only in its request value, "accept" instead of
     * "update".
     */
    @Serializable
    data class AnswerCall(
        @SerialName("autoaccept_reinvites") val autoAcceptReinvites: Boolean = false,
        val transaction: String,
        val headers: Map<String, String>
    ) : JanusOutgoingMessage("accept")

    @Serializable
    data class UpdateCall(
        @SerialName("autoaccept_reinvites") val autoAcceptReinvites: Boolean = false,
        val transaction: String,
        val headers: Map<String, String>
    ) : JanusOutgoingMessage("update")

    // SIP INFO within the call, e.g. {"request":"info","type":"application/dtmf-relay","content":...}
    @Serializable
    data class Info(val type: String = "text/plain", val content: String) : JanusOutgoingMessage("info")

    /**
     * Carries no transaction, and code is 486 unless another is given.
     */
    @Serializable
    data class DeclineCall(val code: Int = 486) : JanusOutgoingMessage("decline")

    /**
     * headers defaults to an empty map, so only the transaction is required.
     */
    @Serializable
    data class HangUpCall(val transaction: String, val headers: Map<String, String> = emptyMap()) :
        JanusOutgoingMessage("hangup")

}
