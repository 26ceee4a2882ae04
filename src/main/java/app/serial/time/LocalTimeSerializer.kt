/*
 * Converts LocalTime to and from a JSON string. Decoding reads a full instant string and keeps
 * only its UTC time of day.
 */
package app.serial.time

import java.time.Instant
import java.time.LocalTime
import java.time.ZoneOffset
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class LocalTimeSerializer : KSerializer<LocalTime> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("LocalTime", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): LocalTime {
        val timeString = decoder.decodeString()
        val instant = Instant.parse(timeString)
        // The date part of the instant is dropped. For example, 23:30 at offset -02:00 becomes
        // 01:30 UTC.
        return LocalTime.ofInstant(instant, ZoneOffset.UTC)
    }

    /**
     * The output is ISO time text only, such as 01:30, which Instant.parse in deserialize cannot
     * read back.
     */
    override fun serialize(encoder: Encoder, value: LocalTime) {
        encoder.encodeString(value.toString())
    }
}
