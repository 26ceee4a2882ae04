/*
 * Describes the MireRio socket to the connection layer with a fixed name, type and flags, no
 * headers, and the OkHttpClient as its state.
 */
package app.mirerio

import app.connection.state.SocketInfo
import preferences.PreferencesStore
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

class MireRioSocketConfig(private val client: OkHttpClient, private val urlSource: PreferencesStore) : SocketInfo {
    override val isConnected: Boolean = false
    override val name = "MireRio"
    /**
     * Read on every access: it blocks the calling thread until the preferences store returns, so a
     * changed URL is seen on the next read.
     */
    override val url: String
        get() = runBlocking { urlSource.getRoomWebsocketUrl() }
    override val headers: Map<String, String>
        get() = emptyMap()
    override val socketType: Int = 3
    override val isSecure: Boolean = false

    override val state = client
    override val isEnabled = true
}
