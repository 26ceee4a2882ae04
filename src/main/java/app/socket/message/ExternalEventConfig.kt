package app.socket.message

import app.api.ApiClient
import app.connection.state.SocketInfo
import app.credentials.CredentialStoreInterface
import app.urls.PreferenceStore
import kotlinx.coroutines.runBlocking

/**
 * Describes the CSL websocket; the status methods return fixed values.
 */
class ExternalEventConfig(
    private val hostProvider: PreferenceStore,
    private val tokenProvider: CredentialStoreInterface,
    private val retryPolicy: ApiClient
) : SocketInfo {
    override val name: String
        get() = "CSL"
    /**
     * Rebuilt on each read, blocking the calling thread until host and bearer token are read; the
     * token goes in the query string.
     */
    override val url: String
        get() = runBlocking {
            "wss://${hostProvider.getValue()}/csl/ws/?token=${tokenProvider.getBearerToken()}"
        }

    override fun isConnected(): Boolean = true
    override fun isSecure(): Boolean = true
    override fun getRetryCount(): Int = 1
    override fun isEnabled(): Boolean = true
    override val state: ApiClient = retryPolicy
    override val headers: Map<String, String>
        get() = emptyMap()
}
