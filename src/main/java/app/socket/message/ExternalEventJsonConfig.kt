package app.socket.message

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

class ExternalEventJsonConfig(
    private val module: SerializersModule
) {
    /**
     * Mutates the given builder in place; call it inside the Json builder block.
     */
    fun configure(json: JsonBuilder) {
        json.a = true
        json.c = true
        json.d = true
        json.h = true
        json.a(module)
        json.e = true
    }
}
