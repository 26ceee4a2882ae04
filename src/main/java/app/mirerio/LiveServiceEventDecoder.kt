/*
 * Turns each socket text frame into a MireRioEvent using the injected Json, and returns null
 * instead of throwing when the text cannot be parsed.
 */
package app.mirerio

import app.connection.decoder.SocketMessageDecoder
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONException
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent

class LiveServiceEventDecoder(private val json: Json) : SocketMessageDecoder<MireRioEvent> {
    /**
     * Only SerializationException and JSONException are caught and logged under one tag; any other
     * exception reaches the caller.
     */
    override fun decode(eventJson: String): MireRioEvent? = try {
        json.decodeFromString<MireRioEvent>(eventJson)
    } catch (e: SerializationException) {
        Timber.tag("LiveServiceEventDecoder").e(e)
        null
    } catch (e: JSONException) {
        Timber.tag("LiveServiceEventDecoder").e(e)
        null
    }

    companion object
}
