/*
 * Applies lenient JSON settings to a JsonBuilder and installs the given SerializersModule, so
 * unknown keys, loose syntax and structured map keys are all accepted.
 */
package app.socket.message

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class ExternalEventJsonConfig(
    private val module: SerializersModule
) {
    fun configure(json: JsonBuilder) {
        json.encodeDefaults = true
        json.ignoreUnknownKeys = true
        json.isLenient = true
        json.coerceInputValues = true
        json.serializersModule = module
        json.allowStructuredMapKeys = true
    }
}
