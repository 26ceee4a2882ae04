/*
 * Wraps an OkHttp WebSocket behind RemoteSocket. connect builds a request from the configured URL
 * and headers, then opens the socket with a listener that holds the decoder and the caller's
 * progress listener. send, disconnect and release act on the held socket. The nullable webSocket
 * field is the only connection state, so isConnected is true from the moment connect assigns it
 * until disconnect or release clears it. socketName tags every log line.
 */
package app.connection.impl

import app.connection.decoder.ConnectionWebSocketListener
import app.connection.decoder.SocketMessageDecoder
import app.connection.listener.ProgressListener
import app.connection.message.ServiceMessage
import app.connection.state.SocketInfo
import timber.log.Timber
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.WebSocket

class OkHttpRemoteSocketService<T : ServiceMessage>(
    val client: OkHttpClient,
    val decoder: SocketMessageDecoder<T>,
    val remoteSocketConfigs: SocketInfo
) : RemoteSocket<T> {

    var webSocket: WebSocket? = null
    private var socketName = ""

    override fun send(data: String) {
        log("OUT: $data")
        // If no socket is held, the data is logged but not sent.
        webSocket?.send(data)
    }

    override fun release() {
        log("releaseConnection")
        // Unlike disconnect, this drops the connection at once without a close handshake.
        webSocket?.cancel()
        webSocket = null
        socketName = ""
    }

    override fun connect(_socketName: String, listener: ProgressListener<T>) {
        socketName = _socketName
        log("start")
        val request = Request.Builder()
                .url(remoteSocketConfigs.url)
        remoteSocketConfigs.headers.forEach { header ->
            request.addHeader(header.key, header.value)
        }
        val builtRequest = request.build()
        // The listener receives the name and start time as they are at connect time.
        val webSocketListener = ConnectionWebSocketListener(socketName, System.currentTimeMillis(), decoder, listener)
        webSocket = client.newWebSocket(builtRequest, webSocketListener)
    }

    override fun disconnect() {
        log("disconnect")
        // 1001 is the WebSocket "going away" close code.
        webSocket?.close(1001, "Websocket closed gracefully")
        webSocket = null
        socketName = ""
    }

    private fun log(message: String) {
        Timber.tag("OkHttpRemoteSocketService - $socketName").d(message)
    }

    override fun isConnected(): Boolean = webSocket != null

    companion object
}
