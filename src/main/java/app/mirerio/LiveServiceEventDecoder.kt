package app.mirerio

import app.connection.decoder.SocketMessageDecoder
import app.json.JsonCodec
import kotlinx.serialization.SerializationException
import kotlinx.serialization.decodeFromString
import org.json.JSONException
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent

class LiveServiceEventDecoder(private val json: JsonCodec) : SocketMessageDecoder {
    /**
     * Malformed payloads are logged and return null. Only serialization and org.json errors are
     * caught; any other exception propagates to the caller.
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
