/*
 * Opens a kotlinx.serialization structure for valueDesc on the given encoder. The resulting
 * StructuredEncoder goes back to the caller, which writes into it.
 */
package app.codec;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Encoder;

import app.serialization.StructuredEncoder;

public final class PolymorphicEncoder {
    public static StructuredEncoder encodeEntry(Encoder encoder, SerialDescriptor valueDesc, String valueName, SerialDescriptor typeDesc, String typeName) {
        StructuredEncoder structuredEncoder = encoder.beginStructure(valueDesc);
        return structuredEncoder;
    }
}
