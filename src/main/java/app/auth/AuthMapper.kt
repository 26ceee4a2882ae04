/*
 * Turns a bearer token into a User by decoding the token's payload and parsing it with the
 * injected Json and User's serializer.
 */
package app.auth

import jwt.decodeTokenPayload
import kotlinx.serialization.SerializationException
import org.json.JSONException
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.auth.User
import kotlinx.serialization.json.Json

class AuthMapper(
    private val json: Json
) {

    /**
     * Yields null when the payload decodes to null or when parsing throws a serialization or JSON
     * error, which is logged under TAG.
     */
    fun toUser(token: String): User? = try {
        token.decodeTokenPayload()?.let { json.decodeFromString(User.serializer(), it) }
    } catch (e: SerializationException) {
        Timber.tag(TAG).e(e)
        null
    } catch (e: JSONException) {
        Timber.tag(TAG).e(e)
        null
    }

    companion object {
        private const val TAG = "AuthMapper"
    }
}
