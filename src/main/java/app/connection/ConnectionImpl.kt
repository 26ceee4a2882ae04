package app.connection

import app.auth.AuthApi
import app.config.UserProvider
import app.connection.decoder.SocketMessageDecoder
import app.connection.impl.OkHttpRemoteSocketService
import app.connection.listener.PlaybackController
import app.connection.message.ServiceMessage
import app.connection.state.SocketInfo
import app.connectivity.InternetStateProvider
import app.socket.SocketReconnectStrategy
import kotlinx.coroutines.CoroutineScope

class ConnectionImpl(
    private val scope: CoroutineScope,
    private val sessionManager: InternetStateProvider,
    private val configProvider: UserProvider,
    private val metricsTracker: AuthApi
) : ConnectionProvider {

    /**
     * Create a new Connection Service
     */
    override fun <T : ServiceMessage> create(
        configs: SocketInfo,
        decoder: SocketMessageDecoder<T>,
        serviceListener: PlaybackController<T>,
        reconnectStrategy: SocketReconnectStrategy
    ): Connection2<T> {
        // Every call builds a new SocketService around its own OkHttpRemoteSocketService, so
        // connections share only the injected dependencies. The remote socket's client comes from
        // configs.state, while the injected scope goes to SocketService; authentication is
        // required only when configs.isSecure is set.
        return SocketService(
            scope = scope,
            remoteConnection = OkHttpRemoteSocketService<T>(
                client = configs.state,
                decoder = decoder,
                remoteSocketConfigs = configs
            ),
            sessionManager = sessionManager,
            serviceListener = serviceListener,
            configProvider = configProvider,
            metricsTracker = metricsTracker,
            isAuthenticationRequired = configs.isSecure,
            isEnabled = configs.isEnabled,
            socketType = configs.socketType,
            socketName = configs.name,
            openByDefault = configs.isConnected,
            reconnectStrategy = reconnectStrategy
        )
    }
}
