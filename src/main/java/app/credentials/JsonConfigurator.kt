package app.credentials

import kotlinx.serialization.json.JsonBuilder

/**
 * Settings applied when building a [kotlinx.serialization.json.Json] instance.
 */
val configureJson: JsonBuilder.() -> Unit = {
    prettyPrint = true
    ignoreUnknownKeys = true
    coerceInputValues = true
    encodeDefaults = true
    isLenient = true
}
