package app.connection

import app.auth.AuthApi
import app.config.UserProvider
import app.connection.decoder.SocketMessageDecoder
import app.connection.impl.OkHttpRemoteSocketService
import app.connection.listener.PlaybackController
import app.connection.message.ServiceMessage
import app.connection.state.SocketInfo
import app.connectivity.InternetStateProvider
import app.trace.PerformanceTracer
import kotlinx.coroutines.CoroutineScope

class ConnectionImpl(
    private val httpClient: CoroutineScope,
    private val sessionManager: InternetStateProvider,
    private val configProvider: UserProvider,
    private val metricsTracker: AuthApi
) : ConnectionProvider {

    /**
     * Create a new Connection Service
     */
    override fun <T : ServiceMessage> createConnection(
        configs: SocketInfo,
        decoder: SocketMessageDecoder<T>,
        serviceListener: PlaybackController<T>,
        performanceTraceProvider: PerformanceTracer
    ): Connection2<T> {
        // Every call builds a new SocketService around its own OkHttpRemoteSocketService, so
        // connections share only the injected dependencies. The remote socket's client comes from
        // configs.state, while the injected httpClient goes to SocketService; authentication is
        // required only when configs.isSecure is set.
        return SocketService(
            httpClient = httpClient,
            remoteConnection = OkHttpRemoteSocketService<T>(
                client = configs.state,
                decoder = decoder,
                serviceConfig = configs
            ),
            sessionManager = sessionManager,
            serviceListener = serviceListener,
            configProvider = configProvider,
            metricsTracker = metricsTracker,
            isAuthenticationRequired = configs.isSecure,
            pingTimeoutMs = configs.isEnabled,
            maxRetryAttempts = configs.retryCount,
            socketName = configs.name,
            isConnected = configs.isConnected,
            performanceTraceProvider = performanceTraceProvider
        )
    }
}
