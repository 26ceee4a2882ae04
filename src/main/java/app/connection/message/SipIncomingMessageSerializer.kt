/*
 * Sorts incoming SIP JSON objects by which keys they carry, so objects of any other shape are
 * routed to ParsingError instead of raising an exception at this step.
 */
package app.connection.message

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import uk.co.prilano.horizon.domain.entities.call.SipIncomingMessage

internal object SipIncomingMessageSerializer : JsonContentPolymorphicSerializer<SipIncomingMessage>(SipIncomingMessage::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<out SipIncomingMessage> {
        val key = element.jsonObject
        // Order matters: an object with both "result" and "error_code" is read as Result, and the
        // values of those keys are never checked.
        return when {
            key.containsKey("result") -> SipIncomingMessage.Result.serializer()
            key.containsKey("error_code") -> SipIncomingMessage.Error.serializer()
            else -> SipIncomingMessage.ParsingError.serializer()
        }
    }
}
