/*
 * Supplies the Janus socket's settings: the OkHttp client, the request headers, and a fixed name,
 * type and url. The headers are rebuilt on every read. The enabled, connected and secure flags all
 * return false.
 */
package app.call.socket

import app.connection.state.SocketInfo
import app.credentials.CredentialStoreInterface
import app.utils.isDebugBuild
import okhttp3.OkHttpClient

/**
 * Configuration for the Janus call socket
 */
internal class JanusSocketConfig(
    override val state: OkHttpClient,
    private val tokenProvider: CredentialStoreInterface
) : SocketInfo {

    override val headers: Map<String, String>
        get() {
            // A new map is built on each access, so the token is read fresh from the credential
            // store every time. A null token leaves the Bearer prefix with nothing after it.
            return mutableMapOf(

                // janus protocol spoken by the server
                "Sec-WebSocket-Protocol" to "janus-protocol",

                // bearer token
                "Authorization" to "Bearer ${tokenProvider.getBearerToken() ?: ""}"
            ).apply {

                // only sent in debug builds
                if (isDebugBuild()) {
                    put("X-CSL", "dev-host.example")
                }
            }
        }

    /**
     * Returns a constant type code each time; nothing here changes it.
     */
    override val socketType: Int
        get() = 2

    override val isEnabled: Boolean
        get() = false

    override val isConnected: Boolean
        get() = false

    override val isSecure: Boolean
        get() = false

    override val name: String
        get() = "Janus"

    override val url: String
        get() = "wss://UNDEFINED_URL.com/"
}
