/*
 * Converts LocalDateTime to and from a JSON string. Decoding expects instant text with a zone or
 * offset, such as a trailing Z, and turns it into UTC wall-clock time. Encoding writes the local
 * value's ISO text, which has no offset.
 */
package app.serial.time

import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class LocalDateTimeSerializer : KSerializer<LocalDateTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalDateTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalDateTime {
        // Instant.parse throws DateTimeParseException when the text has no offset, so plain local
        // text is rejected here.
        val instant = Instant.parse(decoder.decodeString())
        return LocalDateTime.ofInstant(instant, ZoneOffset.UTC)
    }

    override fun serialize(encoder: Encoder, value: LocalDateTime) {
        encoder.encodeString(value.toString())
    }
}
