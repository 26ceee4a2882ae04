/*
 * Supplies the socket settings for the "CSL" channel. The host comes from a preference store, the
 * token from a credential store, and the shared OkHttpClient is passed through as state.
 */
package app.socket.message

import app.connection.state.SocketInfo
import app.credentials.CredentialStoreInterface
import app.urls.PreferenceStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

class ExternalEventConfig(
    private val hostProvider: PreferenceStore,
    private val tokenProvider: CredentialStoreInterface,
    private val retryPolicy: OkHttpClient
) : SocketInfo {
    override val name: String
        get() = "CSL"
    /**
     * runBlocking builds the URL again on each read, using the current host and bearer token. Each
     * read blocks the calling thread until both stores return.
     */
    override val url: String
        get() = runBlocking {
            "wss://${hostProvider.getValue()}/csl/ws/?token=${tokenProvider.getBearerToken()}"
        }

    /**
     * These flags are fixed values and do not track any live connection.
     */
    override val isConnected: Boolean = true
    override val isSecure: Boolean = true
    override val socketType: Int = 1
    override val isEnabled: Boolean = true
    override val state: OkHttpClient = retryPolicy
    override val headers: Map<String, String>
        get() = emptyMap()
}
