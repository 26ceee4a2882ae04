package app.socket.message

import app.connection.decoder.SocketMessageDecoder
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent

class ExternalEventDecoder(
    private val json: Json
) : SocketMessageDecoder<ExternalEvent> {
    /**
     * Malformed JSON is logged and yields null; exceptions other than SerializationException still
     * propagate.
     */
    override fun decode(eventJson: String): ExternalEvent? {
        return try {
            json.decodeFromString<ExternalEvent>(eventJson)
        } catch (e: SerializationException) {
            qb.a_2.a.p("ExternalEventDecoder")
            qb.a_2.a.c(e)
            null
        }
    }

    companion object
}
