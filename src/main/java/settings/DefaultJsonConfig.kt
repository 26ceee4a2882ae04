package settings

import kotlinx.serialization.json.JsonBuilder

/**
 * The plain codec's settings (EventsSerializationModule.provideEventJson): the defaults, except
 * that keys the app does not read are skipped, so a frame with more fields still decodes.
 */
object DefaultJsonConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
    }
}
