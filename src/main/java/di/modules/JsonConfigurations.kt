package di.modules

import kotlinx.serialization.json.JsonBuilder

/** Json settings for the app's socket payloads. */
object JsonConfigurations {

    /** Room live-events payloads carry fields the app does not read. */
    @JvmField
    val LIVE_SERVICES: JsonBuilder.() -> Unit = { ignoreUnknownKeys = true }
}
