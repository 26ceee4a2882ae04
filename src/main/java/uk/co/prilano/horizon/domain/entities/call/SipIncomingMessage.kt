/*
 * Models decoded incoming SIP messages as a closed set: a result with an optional call id, an
 * error with a numeric code and text, or a data-free parsing-error case.
 */
package uk.co.prilano.horizon.domain.entities.call

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.connection.message.SipIncomingResultSerializer

@Serializable
internal sealed class SipIncomingMessage {

    /**
     * callId defaults to null, so input lacking call_id still decodes into a Result.
     */
    @Serializable
    internal data class Result(

        val sip: String,

        @Serializable(with = SipIncomingResultSerializer::class)
        val result: SipIncomingResult,

        @SerialName("call_id")
        val callId: String? = null,
    ) : SipIncomingMessage()

    @Serializable
    internal data class Error(

        val sip: String,

        @SerialName("error_code")
        val code: Int,

        val error: String
    ) : SipIncomingMessage()

    @Serializable
    internal object ParsingError : SipIncomingMessage()
}
