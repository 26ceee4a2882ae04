/*
 * Configures a kotlinx.serialization JsonBuilder for Janus traffic. It can be passed to Json as
 * its builder action, and it turns on encoding of default values and installs the given
 * serializers module.
 */
package janus.json

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule

@ExperimentalSerializationApi
internal class JanusJsonConfig(private val serializersModule: SerializersModule) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        with(builder) {
            encodeDefaults = true
            // Null properties are left out when encoding.
            explicitNulls = false
            // Janus messages carry more keys than the app reads
            ignoreUnknownKeys = true
            this.serializersModule = this@JanusJsonConfig.serializersModule
            // Polymorphic type names are read from and written to the "janus" key instead of the
            // default "type" key.
            classDiscriminator = JANUS_JSON_DISCRIMINATOR_NAME
        }
    }

    private companion object {
        const val JANUS_JSON_DISCRIMINATOR_NAME = "janus"
    }
}
