/*
 * Chooses which JanusOutgoingMessage subtype a JSON object decodes into by reading its "request"
 * string, not a class discriminator. kotlinx.serialization calls selectDeserializer with the
 * parsed element first, then decodes the whole object with the serializer returned.
 */
package app.connection.message

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import uk.co.prilano.horizon.domain.entities.call.JanusOutgoingMessage

internal object JanusOutgoingMessageSerializer : JsonContentPolymorphicSerializer<JanusOutgoingMessage>(JanusOutgoingMessage::class) {
    /**
     * The element must be a JSON object with a primitive "request" key: jsonObject throws on a
     * non-object, a missing key makes the cast fail, and unknown values throw
     * SerializationException. For example {"request":"hold"} decodes as CallOnHold, and "message"
     * maps to CallWaiting.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out JanusOutgoingMessage> =
        when ((element.jsonObject["request"] as JsonPrimitive).content) {
            "register" -> JanusOutgoingMessage.RegisterRequestBody.serializer()
            "call" -> JanusOutgoingMessage.CreateOutgoingCallBody.serializer()
            "accept" -> JanusOutgoingMessage.AnswerCall.serializer()
            "hangup" -> JanusOutgoingMessage.HangUpCall.serializer()
            "hold" -> JanusOutgoingMessage.CallOnHold.serializer()
            "unhold" -> JanusOutgoingMessage.RemoveCallOnHold.serializer()
            "transfer" -> JanusOutgoingMessage.Transfer.serializer()
            "decline" -> JanusOutgoingMessage.DeclineCall.serializer()
            "update" -> JanusOutgoingMessage.UpdateCall.serializer()
            "message" -> JanusOutgoingMessage.CallWaiting.serializer()

            else -> throw SerializationException("Cannot parse Janus message body")
        }
}
