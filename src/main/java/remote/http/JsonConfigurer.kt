/*
 * Acts as a Json builder lambda that applies fixed kotlinx.serialization settings and the injected
 * serializers module.
 */
package remote.http

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class JsonConfigurer(private val serializersModule: SerializersModule) : (JsonBuilder) -> Unit {

    override fun invoke(json: JsonBuilder) {
        json.apply {
            ignoreUnknownKeys = true
            isLenient = true
            encodeDefaults = true
            // Polymorphic values are written as two-element [type, value] arrays instead of using
            // a discriminator field.
            useArrayPolymorphism = true
            serializersModule = this@JsonConfigurer.serializersModule
            explicitNulls = true
            coerceInputValues = false
        }
    }
}
