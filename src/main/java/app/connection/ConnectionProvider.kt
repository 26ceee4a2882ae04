/*
 * Declares the factory for typed socket connections, each built from its configuration, message
 * decoder, listener and reconnect strategy.
 */
package app.connection

import app.connection.decoder.SocketMessageDecoder
import app.connection.listener.PlaybackController
import app.connection.message.ServiceMessage
import app.connection.state.SocketInfo
import app.socket.SocketReconnectStrategy

/** Builds the app's socket connections. */
interface ConnectionProvider {
    /**
     * T ties the decoder, the listener and the returned connection to one message type.
     */
    fun <T : ServiceMessage> create(
        configs: SocketInfo,
        decoder: SocketMessageDecoder<T>,
        serviceListener: PlaybackController<T>,
        reconnectStrategy: SocketReconnectStrategy
    ): Connection2<T>
}
