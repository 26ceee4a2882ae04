package app.mirerio

import app.api.ApiClient
import app.connection.state.SocketInfo
import preferences.PreferencesStore
import kotlinx.coroutines.runBlocking

class MireRioSocketConfig(private val client: ApiClient, private val urlSource: PreferencesStore) : SocketInfo {
    override val requiresAuth: Boolean = false
    override val name = "MireRio"
    override val url: String
        get() = runBlocking { urlSource.getRoomWebsocketUrl() }
    override val headers: Map<String, String>
        get() = emptyMap()
    override val socketType: Int = 3
    override val isSecure: Boolean = false

    override val state = client
    override val isEnabled = true
}
