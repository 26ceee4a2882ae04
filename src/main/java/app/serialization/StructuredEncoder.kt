/*
 * Declares the writing counterpart of StructuredDecoder. Values go out one element at a time under
 * a SerialDescriptor and index, primitives through typed methods and nested values through a
 * SerializationStrategy. endStructure closes the structure. There is no serializersModule or
 * release member here, so code that needs those must get them elsewhere.
 */
package app.serialization

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.SerializationStrategy

interface StructuredEncoder {
    /**
     * Takes only the descriptor and no index, so the answer about writing default values applies
     * to a whole structure rather than to one element.
     */
    public fun shouldEncodeElementDefault(descriptor: SerialDescriptor): Boolean

    public fun encodeBooleanElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Boolean,
    )

    public fun encodeByteElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Byte,
    )

    public fun encodeShortElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Short,
    )

    public fun encodeIntElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Int,
    )

    public fun encodeLongElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Long,
    )

    public fun encodeFloatElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Float,
    )

    public fun encodeDoubleElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Double,
    )

    public fun encodeCharElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: Char,
    )

    public fun encodeStringElement(
        descriptor: SerialDescriptor,
        index: Int,
        value: String,
    )

    /**
     * The serializer is for the non-null type T while the value may be null, so a null element is
     * passed here rather than to encodeSerializableElement.
     */
    public fun <T : Any> encodeNullableSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T?,
    )

    public fun <T> encodeSerializableElement(
        descriptor: SerialDescriptor,
        index: Int,
        serializer: SerializationStrategy<T>,
        value: T,
    )

    public fun endStructure(descriptor: SerialDescriptor)
}
