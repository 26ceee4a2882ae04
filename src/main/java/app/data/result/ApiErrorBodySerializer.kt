/*
 * Picks the ApiErrorBody subtype for an error JSON object before it is decoded, looking only at
 * its errorCode and message fields. A numeric code other than 2 selects a subtype directly, while
 * a missing code or code 2 falls back to matching phrases in the message. The element must be a
 * JSON object, since jsonObject throws otherwise.
 */
package app.data.result

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import uk.co.prilano.horizon.domain.entities.ApiErrorBody

object ApiErrorBodySerializer : JsonContentPolymorphicSerializer<ApiErrorBody>(ApiErrorBody::class) {
  override fun selectDeserializer(element: JsonElement): DeserializationStrategy<ApiErrorBody> {
    // A field that is absent or not a JSON primitive gives null here, so an object-valued
    // errorCode takes the message path.
    val type = (element.jsonObject["errorCode"] as? JsonPrimitive)?.content
    val msg = (element.jsonObject["message"] as? JsonPrimitive)?.content

    // Without an error code, or with code "2", the message text decides the subtype
    return when (type) {
      // Checks run in order and the first phrase found wins; a message containing none of them
      // gives ClientError.
      null, "2" -> when {
        msg == null -> ApiErrorBody.SerializationError.serializer()
        msg.contains("Room not found for user") -> ApiErrorBody.RoomNotCreated.serializer()
        msg.contains("The body provided is invalid") -> ApiErrorBody.InvalidCredentials.serializer()
        msg.contains("You must request permission to join this room") -> ApiErrorBody.RoomNoPermission.serializer()
        msg.contains("payload") -> ApiErrorBody.MultipleErrors.serializer()
        msg.contains("You must have an open websocket in order to use this endpoint") -> ApiErrorBody.WebSocketNotConnected.serializer()
        else -> ApiErrorBody.ClientError.serializer()
      }

      else -> when (type.toIntOrNull()) {
        1 -> ApiErrorBody.WebSocketNotConnected.serializer()
        10 -> ApiErrorBody.InvalidToken.serializer()
        11 -> ApiErrorBody.ExpiredToken.serializer()
        12 -> ApiErrorBody.MissingToken.serializer()
        13 -> ApiErrorBody.InvalidCredentials.serializer()
        14 -> ApiErrorBody.CSLServerMissing.serializer()
        15 -> ApiErrorBody.MissingApiKey.serializer()
        16 -> ApiErrorBody.InvalidApiKey.serializer()
        17 -> ApiErrorBody.UnknownAuthenticationError.serializer()
        33 -> ApiErrorBody.TOTPRegistrationRequired.serializer()
        34 -> ApiErrorBody.TOTPLoginRequired.serializer()
        36 -> ApiErrorBody.TOTPInvalidCode.serializer()
        else -> ApiErrorBody.SerializationError.serializer()
      }
    }
  }
}
