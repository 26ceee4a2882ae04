/*
 * Turns raw socket text into an ExternalEvent through the injected Json instance. Malformed input
 * is logged and becomes null, so callers must handle a null result.
 */
package app.socket.message

import app.connection.decoder.SocketMessageDecoder
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import timber.log.Timber

class ExternalEventDecoder(
    private val json: Json
) : SocketMessageDecoder<ExternalEvent> {
    override fun decode(eventJson: String): ExternalEvent? {
        return try {
            json.decodeFromString<ExternalEvent>(eventJson)
        } catch (e: SerializationException) {
            // Timber.tag applies only to the next log call, so it has to come just before
            // Timber.e.
            Timber.tag("ExternalEventDecoder")
            Timber.e(e)
            null
        }
    }

    companion object
}
