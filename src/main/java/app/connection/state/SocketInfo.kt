package app.connection.state

import okhttp3.OkHttpClient

/**
 * Exposes Socket State as is.
 */
interface SocketInfo {
    /**
     * Tells us if we have an active connection to the api
     */
    val isConnected: Boolean

    /**
     * A name identifier for the socket
     */
    val name: String

    /**
     * The Url that we are using to connect
     */
    val url: String

    /**
     * Which of the app's sockets this is: 1 events, 2 Janus, 3 room live events
     */
    val socketType: Int

    /**
     * The Headers passed to the Socket
     */
    val headers: Map<String, String>

    /**
     * Is this socket connected by wss or opens an SSL handshake
     */
    val isSecure: Boolean

    /**
     * Exposed as is, next to the flags above. Nothing in this interface ties isConnected or
     * isEnabled to this value.
     */
    val state: OkHttpClient

    /**
     * can we attempt to run API requests on this socket
     */
    val isEnabled: Boolean
}
