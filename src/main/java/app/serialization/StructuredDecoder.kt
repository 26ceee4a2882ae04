/*
 * Declares a decoder that reads a structured value one element at a time. Each read is keyed by a
 * SerialDescriptor and an Int element index. Primitives and strings have typed reads, and nested
 * values go through a DeserializationStrategy. decodeElementIndex returns an Int of the same shape
 * the element reads take as their index. endStructure closes the structure, and release is
 * declared beside it with no call order fixed by the interface.
 */
package app.serialization

import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.DeserializationStrategy

interface StructuredDecoder {
    public fun decodeElementIndex(
        descriptor: SerialDescriptor,
    ): Int

    public fun decodeBooleanElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Boolean

    public fun decodeByteElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Byte

    public fun decodeCharElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Char

    public fun decodeShortElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Short

    public fun decodeIntElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Int

    public fun decodeLongElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Long

    public fun decodeFloatElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Float

    public fun decodeDoubleElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): Double

    /**
     * Unlike the other primitive reads, the string read is declared nullable, so callers must
     * handle a null result.
     */
    public fun decodeStringElement(
        descriptor: SerialDescriptor,
        index: Int,
    ): String?

    public fun <T : Any> decodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T?>,
    ): T?

    public fun <T> decodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        deserializer: DeserializationStrategy<T>,
        previousValue: T?,
    ): T

    public fun endStructure(descriptor: SerialDescriptor)

    public val serializersModule: SerializersModule

    public fun release()
}
