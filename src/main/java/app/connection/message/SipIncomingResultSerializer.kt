/*
 * Picks the SipIncomingResult subtype for a JSON object from its "event" string. Each listed event
 * name maps to exactly one subtype, and kotlinx.serialization then decodes the whole object with
 * it.
 */
package app.connection.message

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import uk.co.prilano.horizon.domain.entities.call.SipIncomingResult

internal object SipIncomingResultSerializer : JsonContentPolymorphicSerializer<SipIncomingResult>(SipIncomingResult::class) {
    /**
     * Unlike the outgoing Janus serializer, an unknown event falls to ParsingError rather than
     * throwing, but the "event" key must still be present as a primitive or the cast fails. Names
     * must match exactly: "calling" maps to OutgoingCallConfirmed, "progress" to
     * OutgoingCallProgress, "incomingcall" has no separator, and "updating" and "updatingcall"
     * pick different subtypes.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out SipIncomingResult> =
        when ((element.jsonObject["event"] as JsonPrimitive).content) {
            "registration_failed" -> SipIncomingResult.RegistrationFailed.serializer()
            "registered" -> SipIncomingResult.Registered.serializer()
            "updated" -> SipIncomingResult.UpdatedCall.serializer()
            "registering" -> SipIncomingResult.Registering.serializer()
            "incomingcall" -> SipIncomingResult.IncomingCall.serializer()
            "proceeding" -> SipIncomingResult.OutgoingCallProceeding.serializer()
            "ringing" -> SipIncomingResult.OutgoingCallRinging.serializer()
            "progress" -> SipIncomingResult.OutgoingCallProgress.serializer()
            "calling" -> SipIncomingResult.OutgoingCallConfirmed.serializer()
            "accepted" -> SipIncomingResult.CallAccepted.serializer()
            "hangup" -> SipIncomingResult.HangUpReceived.serializer()
            "declining" -> SipIncomingResult.DecliningReceived.serializer()
            "hangingup" -> SipIncomingResult.HangingUpReceived.serializer()
            "updating" -> SipIncomingResult.Updating.serializer()
            "updatingcall" -> SipIncomingResult.UpdatingCall.serializer()
            "holding" -> SipIncomingResult.Holding.serializer()
            "resuming" -> SipIncomingResult.Resuming.serializer()
            "transferring" -> SipIncomingResult.Transferring.serializer()
            "info" -> SipIncomingResult.CallInfo.serializer()

            else -> SipIncomingResult.ParsingError.serializer()
        }
}
