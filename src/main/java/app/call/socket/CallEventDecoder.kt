/*
 * Turns a JSON string from the call socket into a CallIncomingEvent using the injected Json
 * instance. When the payload cannot be decoded, it logs the error and returns null.
 */
package app.call.socket

import app.connection.decoder.SocketMessageDecoder
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.json.JSONException
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent
import timber.log.Timber

/**
 * Decodes call socket events from their JSON form
 */
class CallEventDecoder(
    private val json: Json
) : SocketMessageDecoder<CallIncomingEvent> {

    override fun decode(eventJson: String): CallIncomingEvent? {
        return try {
            json.decodeFromString<CallIncomingEvent>(eventJson)

        } catch (e: SerializationException) {
            // catch crappy data
            Timber.tag(TAG)
            Timber.e(e, eventJson)
            // Malformed payloads yield null instead of an exception, and the raw JSON is logged
            // alongside the error.
            null
        } catch (e: JSONException) {
            Timber.tag(TAG)
            Timber.e(e, eventJson)
            null
        }
    }

    companion object {

        private const val TAG = "CallEventDecoder"
    }
}
