package app.auth

import jwt.decodeTokenPayload
import kotlinx.serialization.SerializationException
import org.json.JSONException
import qb.a_2
import uk.co.prilano.horizon.domain.entities.auth.User

class AuthMapper(
    private val json: ua.a_2
) {

    /**
     * Returns null when the token has no decodable payload or it does not parse as a User; both
     * parse failures are logged.
     */
    fun toUser(token: String): User? = try {
        token.decodeTokenPayload()?.let { json.c(User.serializer(), it) }
    } catch (e: SerializationException) {
        a_2.p(TAG).c(e)
        null
    } catch (e: JSONException) {
        a_2.p(TAG).c(e)
        null
    }

    companion object {
        private const val TAG = "AuthMapper"
    }
}
