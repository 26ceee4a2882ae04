/*
 * Models the events a SIP layer reports as a sealed hierarchy, so callers can match every case
 * with an exhaustive when. Each subtype passes a constant event name to the base constructor and
 * carries only that event's payload. SerialName maps keys such as call_id and displayname onto
 * Kotlin names, and properties with defaults may be absent from decoded input.
 */
package uk.co.prilano.horizon.domain.entities.call

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every subtype below supplies a fixed literal here, so event names the case whatever the payload
 * holds.
 */
@Serializable
sealed class SipIncomingResult(
    /**
     * event name
     */
    val event: String
) {
    /**
     * headers and helper have defaults, so a message without them decodes with headers null and
     * helper false.
     */
    @Serializable
    data class Registered(
        val username: String,
        @SerialName("register_sent")
        val registerSent: Boolean,
        @SerialName("master_id")
        val masterId: Long,
        val headers: ResultHeaders? = null,
        val helper: Boolean = false
    ) : SipIncomingResult("registered")

    /**
     * This and the other payload-free states are plain classes, not objects or data classes, so
     * two instances compare by reference only.
     */
    @Serializable
    class Registering : SipIncomingResult("registering")

    @Serializable
    class Updating : SipIncomingResult("updating")

    @Serializable
    class UpdatedCall : SipIncomingResult("updated")

    @Serializable
    class Holding : SipIncomingResult("holding")

    @Serializable
    class Resuming : SipIncomingResult("resuming")

    @Serializable
    class Transferring : SipIncomingResult("transferring")

    @Serializable
    class HangingUpReceived : SipIncomingResult("hangingup")


    /**
     * Result headers
     */
    @Serializable
    data class ResultHeaders(
        @SerialName("TURN")
        val turn: String
    )

    // ----------------- Incoming call -----------------

    /**
     * Incoming call
     */
    @Serializable
    data class IncomingCall(
        val username: String,
        @SerialName("displayname")
        val displayName: String,
        val callee: String,
        @SerialName("call_id")
        val callId: String,
        val headers: Map<String, String> = emptyMap()
    ) : SipIncomingResult("incomingcall")

    /**
     * Incoming update of the call
     */
    @Serializable
    data class UpdatingCall(
        val username: String,
        @SerialName("call_id")
        val callId: String,
        @SerialName("displayname")
        val displayName: String,
        val callee: String,
        val headers: Map<String, String> = emptyMap(),
        val srtp: String? = null,
    ) : SipIncomingResult("updatingcall")

    @Serializable
    data class OutgoingCallConfirmed(
        @SerialName("call_id")
        val callId:String
    ) : SipIncomingResult("outgoingcallconfirmed")

    @Serializable
    data class OutgoingCallProgress(
        val username: String,
        val headers: Map<String, String>? = null
    ) : SipIncomingResult("outgoingcallprogress")

    @Serializable
    data class OutgoingCallProceeding(
        val code: Int
    ) : SipIncomingResult("outgoingcallproceeding")

    /**
     * The event name is ringing, without the outgoingcall prefix its neighbours use.
     */
    @Serializable
    data class OutgoingCallRinging(
        val headers: Map<String, String>? = null
    ) : SipIncomingResult("ringing")

    /**
     * All fields default to null, so an accepted event with no payload still decodes.
     */
    @Serializable
    data class CallAccepted(
        val username: String? = null,
        val isfocus: Boolean? = null,
        val headers: Map<String, String>? = null
    ) : SipIncomingResult("accepted")

    @Serializable
    data class CallInfo(
        val sender: String,
        val type: String,
        val content: String,
        val headers: Map<String, String>? = null,
    ) : SipIncomingResult("callinfo")

    /**
     * Distinct from HangingUpReceived (hangingup), which has no payload; only reasonHeader is
     * optional here.
     */
    @Serializable
    data class HangUpReceived(
        val code: Int,
        val reason: String,
        @SerialName("reason_header")
        val reasonHeader: String? = null
    ) : SipIncomingResult("hangupreceived")

    @Serializable
    data class DecliningReceived(
        val code: Int,
        @SerialName("call_id")
        val callId:String
    ) : SipIncomingResult("decliningreceived")

    /**
     * Unlike in Registered, headers is required, so input without it fails to decode as this case.
     */
    @Serializable
    data class RegistrationFailed(
        val code: Int,
        val reason: String,
        val headers: ResultHeaders,
    ) : SipIncomingResult("registrationfailed")


    /**
     * A singleton object, so every reference shares one instance.
     */
    @Serializable
    object ParsingError : SipIncomingResult("")
}
