/*
 * Feeds a state machine from three sides. The first is Connection2 calls from the app. The second
 * is flows collected in init for network and user changes. The third is ProgressListener callbacks
 * from the remote socket for open, message and close. The state machine calls back through
 * StateMachineHost to start or close the socket and to ask about the network, retry delay and
 * authentication. SocketStatsHelper keeps the counters and back-off, and reportState passes
 * connection changes to the InternetStateProvider when enabled.
 */
package app.connection

import androidx.core.os.bundleOf
import app.auth.AuthApi
import app.config.UserProvider
import app.connection.impl.RemoteSocket
import app.connection.listener.PlaybackController
import app.connection.listener.ProgressListener
import app.connection.message.ServiceMessage
import app.connection.state.SocketState
import app.connection.state.SocketStats
import app.connectivity.HorizonSocket
import app.connectivity.InternetStateProvider
import app.socket.SocketClosedEvent
import app.socket.SocketReconnectStrategy
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.domain.entities.socket.SocketClosedReason

/**
 * One socket connection: the state machine decides when to connect, the remote socket carries the
 * frames, the stats helper keeps the back-off and the counters, and the service listener gets what
 * arrives.
 */
class SocketService<T : ServiceMessage>(
    private val scope: CoroutineScope,
    private val remoteConnection: RemoteSocket<T>,
    private val sessionManager: InternetStateProvider,
    private val serviceListener: PlaybackController<T>,
    private val configProvider: UserProvider,
    private val metricsTracker: AuthApi,
    /** The socket counts as connected only once the server says so (a Connected message). */
    private val isAuthenticationRequired: Boolean,
    /** Its state is reported to the InternetStateProvider. */
    private val isEnabled: Boolean,
    private val socketType: Int,
    private val socketName: String,
    /** It is opened whenever the app is in front, without a connect() call. */
    private val openByDefault: Boolean,
    private val reconnectStrategy: SocketReconnectStrategy
) : Connection2<T>,
    StateMachine.StateMachineHost,
    SocketStatsHelper.SocketStatsHost,
    ProgressListener<T> {

    /**
     * Both helpers take this service as their host and call back into the overrides below. They
     * are initialised before the init block, whose collectors send messages to stateMachine.
     */
    private val statsHelper = SocketStatsHelper(this)
    private val stateMachine = StateMachine(this)

    /** Set by retry() when the app goes to the background, cleared by stop(). */
    @Volatile
    private var inBackground = false

    init {
        // Each time the network state reports connected, the state machine gets a settling event;
        // whether it acts depends on its current state.
        scope.launch {
            sessionManager.state.collect {
                if (it.isConnected) stateMachine.sendMessage(HANDLER_INTERNET_CONNECTION_SETTLING, null, 0)
            }
        }
        scope.launch {
            // Every user emission sends an event, whatever the user value is.
            configProvider.getCurrentUserFlow().collect {
                stateMachine.sendMessage(HANDLER_USER_DETAILS_CHANGED, null, 0)
            }
        }
    }

    // Connection2

    override fun connect() {
        // connect and closeConnection force a transition instead of sending an event, so they
        // apply from any current state.
        stateMachine.transitionTo(NOT_CONNECTED, null)
    }

    override fun closeConnection() {
        stateMachine.transitionTo(DISCONNECTING, null)
    }

    override fun stop() {
        // The flag changes before the event is sent, so the state machine already sees the new
        // value through isRegistered.
        inBackground = false
        stateMachine.sendMessage(HANDLER_APP_MOVED_TO_FOREGROUND, null, 0)
    }

    override fun retry() {
        inBackground = true
        stateMachine.sendMessage(HANDLER_APP_MOVED_TO_BACKGROUND, null, 0)
    }

    /**
     * Both read the state machine's stored connection state, not the remote socket.
     */
    override fun isConnected(): Boolean = SocketStateUtils.isConnected(stateMachine.stateStore.connectionState)

    override fun isStarted(): Boolean = !SocketStateUtils.isNotStarted(stateMachine.stateStore.connectionState)

    override fun reset() {
        // Clears the retry count, the retry duration and the reconnecting flag, the same reset
        // onConnected performs.
        statsHelper.resetConnectionRetryCount()
        statsHelper.resetConnectionRetryDuration()
        statsHelper.updateStats { it.copy(isTryingToReconnect = false) }
    }

    override val statusFlow: StateFlow<SocketState>
        get() = stateMachine.stateStore.socketState

    override fun setToken(token: String) {
        // The token goes out as a frame on the remote socket.
        remoteConnection.send(token)
    }

    override fun statsFlow(): StateFlow<SocketStats> = statsHelper.stats

    // StateMachineHost

    /** NOT_STARTED in the ConnectionStates numbering. */
    override fun getCallState(): SocketState = SocketState(1)

    override fun closeWebSocket() {
        remoteConnection.disconnect()
    }

    override fun onConnected() {
        // The start time is recorded here so that setConnectionUptime can later measure the
        // session. The retry counters reset so the next failure starts its back-off afresh.
        statsHelper.connectionStartTime = LocalDateTime.now()
        statsHelper.resetConnectionRetryCount()
        statsHelper.resetConnectionRetryDuration()
        statsHelper.updateStats { it.copy(isTryingToReconnect = false, logs = it.addLog("connected")) }
        serviceListener.pause()
        reportState(true)
    }

    override fun onDisconnected() {
        // Uptime is measured from the connectionStartTime that onConnected recorded.
        statsHelper.setConnectionUptime()
        reportState(false)
    }

    override fun startSocket() {
        remoteConnection.connect(socketName, this)
    }

    override fun isRegistered(): Boolean = inBackground

    override fun isNetworkAvailable(): Boolean = sessionManager.state.value.isConnected

    override fun getServerErrorMode(): Int = serviceListener.position

    override fun getRetryDelay(): Long = statsHelper.getCurrentStats().reconnectInterval

    override fun isRetrying(): Boolean = statsHelper.getCurrentStats().isTryingToReconnect

    /** A request made after an error is a reconnect: it counts, and the next wait doubles. */
    override fun requestConnection() {
        // Example: from the error state, reconnectionCount goes from 2 to 3 and, by the rule
        // above, a 2 s reconnectInterval becomes 4 s for getRetryDelay. From any other state,
        // neither value changes.
        if (SocketStateUtils.isError(stateMachine.state)) {
            statsHelper.updateStats {
                it.copy(isTryingToReconnect = true, reconnectionCount = it.reconnectionCount + 1)
            }
            statsHelper.handleRetryDurationIncrease()
        }
        // The transition to CONNECTING happens whether or not the state was an error.
        stateMachine.transitionTo(CONNECTING, null)
    }

    override fun getSocketTag(): String = socketName

    override fun getState(): Int = socketType

    override fun isWebSocketActive(): Boolean = remoteConnection.isConnected()

    override fun isSocketConnected(): Boolean = openByDefault

    override fun isAuthenticated(): Boolean = metricsTracker.getCurrentUser() != null

    // SocketStatsHost

    override fun getSocketStats(): SocketStats = SocketStats(0)

    override fun resetSocket() = reset()

    // ProgressListener

    override fun onStateChanged(bytes: SocketClosedEvent, elapsedRealtime: Long) {
        // A socket already let go of (closed or released here) reports nothing more.
        if (!remoteConnection.isConnected() || !reconnectStrategy.shouldReconnect(bytes.reason)) return
        // The socket is released first, so that a repeated close fails the isConnected guard above
        // and returns early.
        remoteConnection.release()
        statsHelper.setConnectionUptime()
        statsHelper.updateStats {
            it.copy(amountOfDrops = it.amountOfDrops + 1, logs = it.addLog("closed: ${bytes.reason}"))
        }
        reportState(false)
        // A server error also stops the listener and passes SERVER_ERROR in the bundle; any other
        // reason enters ERROR with no arguments.
        val serverError = bytes.reason == SocketClosedReason.ServerError
        if (serverError) serviceListener.stop()
        stateMachine.transitionTo(ERROR, if (serverError) bundleOf("SERVER_ERROR" to true) else null)
    }

    override fun onBufferingChanged(isBuffering: Boolean, elapsedRealtime: Long) {
        // When authentication is required, the socket waits for the server's message, handled in
        // onSeekCompleted, instead of connecting here.
        if (!isBuffering && !isAuthenticationRequired) stateMachine.transitionTo(CONNECTED, null)
    }

    override fun onSeekCompleted(message: ServiceMessage, elapsedRealtime: Long) {
        // The listener gets each message with two callbacks. The first moves to CONNECTED. The
        // second runs the full server-error close path, still subject to the guard at the top of
        // onStateChanged.
        serviceListener.play(
            message,
            { stateMachine.transitionTo(CONNECTED, null) },
            { onStateChanged(SocketClosedEvent(SocketClosedReason.ServerError), elapsedRealtime) }
        )
    }

    private fun reportState(connected: Boolean) {
        // socketType is 1-based: type 1 maps to ServiceType.values()[0], and a type outside
        // 1..size throws.
        if (isEnabled) sessionManager.onSocketStateChanged(HorizonSocket.ServiceType.values()[socketType - 1], connected)
    }

    private companion object {
        // State and event codes, SocketStateUtils numbering
        const val NOT_CONNECTED = 3
        const val CONNECTING = 4
        const val CONNECTED = 5
        const val DISCONNECTING = 6
        const val ERROR = 8
        const val HANDLER_INTERNET_CONNECTION_SETTLING = 9
        const val HANDLER_APP_MOVED_TO_FOREGROUND = 11
        const val HANDLER_APP_MOVED_TO_BACKGROUND = 12
        const val HANDLER_USER_DETAILS_CHANGED = 13
    }
}
