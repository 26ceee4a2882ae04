/*
 * Validates requested socket connection states against the current state held in a
 * SocketStateHelper and, when allowed, posts them as messages to a main-looper Handler whose
 * callback, ConnectionStateHandler, carries them out. Requests are debounced: one is dropped while
 * a message for the same state is still queued. Readiness checks and reconnect delays come from
 * the StateMachineHost, and this class in turn serves as the SocketStateSource its state helper
 * reads from. A transitionTo that returns true has only queued a message, not applied the change.
 */
package app.connection

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.connection.impl.TextDelivery
import timber.log.Timber
import app.connection.state.SocketState

/**
 * A state machine responsible for managing the socket connection lifecycle.
 * It handles state transitions, debouncing of state changes, and scheduling delayed tasks.
 *
 * State changes are delivered asynchronously through a Handler on the main looper.
 *
 * @property socketService The host service that provides context and dependencies.
 */

class StateMachine(var socketService: StateMachineHost) : SocketStateHelper.SocketStateSource {

    interface StateMachineHost {
        fun getCallState(): SocketState
        fun closeWebSocket()
        fun onConnected()
        fun onDisconnected()
        fun startSocket()
        fun isRegistered(): Boolean
        fun isNetworkAvailable(): Boolean
        fun getServerErrorMode(): Int
        fun getRetryDelay(): Long
        fun isRetrying(): Boolean
        fun requestConnection()
        fun getSocketTag(): String
        fun getState(): Int
        fun isWebSocketActive(): Boolean
        fun isSocketConnected(): Boolean
        fun isAuthenticated(): Boolean
    }

    /**
     * Requested-state codes; each travels as a Handler message whose what is the code minus one,
     * so TRANSITION_RETRY (9) is queued as what 8.
     */
    companion object {
        const val TRANSITION_CONNECTION_FAILED = 2
        const val TRANSITION_NOT_CONNECTED_STATE = 3
        const val TRANSITION_DEREGISTERED = 4
        const val TRANSITION_AUTHENTICATED = 5
        const val TRANSITION_INITIAL_STATE = 6
        const val TRANSITION_NOT_IDLE = 7
        const val TRANSITION_NOT_STARTED = 8
        const val TRANSITION_RETRY = 9
        const val TRANSITION_DELAY_NOT_CONNECTED_STATE = 10
    }

    @JvmField
    var state: Int = 1

    /**
     * Holds the connectionState that every transition check reads; it is built with this machine
     * as its SocketStateSource.
     */
    @JvmField
    val stateStore = SocketStateHelper(this)
    /**
     * The handler's message queue doubles as the debounce record, since pending checks ask it for
     * queued codes.
     */
    @JvmField
    val handler: Handler = TransitionHandler(Looper.getMainLooper(), ConnectionStateHandler(this))

    // --- Private Helper Methods ---

    // Messages are keyed by the state value minus one.
    private fun hasPendingMessage(what: Int): Boolean = handler.hasMessages(what - 1)

    /**
     * Posts without debouncing; the minus-one offset must match hasPendingMessage or pending
     * checks would miss these messages. Example: sendMessage(TRANSITION_RETRY, null, 0) queues
     * what 8, which isSettling then detects.
     */
    fun sendMessage(what: Int, data: Bundle?, delay: Long) {
        val message = Message.obtain()
        message.data = data
        message.what = what - 1
        handler.sendMessageDelayed(message, delay)
    }

    /**
     * While the same state is still queued, the new request and its Bundle are discarded rather
     * than merged, so the earlier data wins.
     */
    private fun sendMessageDebounced(what: Int, data: Bundle?) {
        if (hasPendingMessage(what)) {
            logTransition("debouncing ${SocketStateUtils.stateName(what)}")
            return
        }
        sendMessage(what, data, 0)
    }

    // --- Core State Machine Implementation ---

    override fun isOpenByDefault(): Boolean = socketService.isSocketConnected()
    override fun getSocketName(): String? = socketService.getSocketTag()

    private fun isSocketRunning(): Boolean = socketService.isRegistered()

    /**
     * True only when the host is authenticated, the network is available, and the state is
     * not-connected, or not-started while the host reports the socket as not connected.
     */
    fun isSocketReadyForConnection(): Boolean = socketService.isAuthenticated()
        && isSocketConnected()
        && (SocketStateUtils.isNotConnected(stateStore.connectionState)
        || (SocketStateUtils.isNotStarted(stateStore.connectionState) && !isOpenByDefault()))

    override fun getInitialState(): SocketState = socketService.getCallState()

    fun isSettling(): Boolean = hasPendingMessage(TRANSITION_RETRY)

    fun isTryingToReconnect(): Boolean = socketService.isRetrying()

    /**
     * Reports foreground whenever the host is not registered; TRANSITION_NOT_IDLE relies on this
     * to allow leaving an error state.
     */
    override fun isAppInForeground(): Boolean = !isSocketRunning()

    /**
     * Answers from the host's network availability; the host's own isSocketConnected is reached
     * through isOpenByDefault instead.
     */
    fun isSocketConnected(): Boolean = socketService.isNetworkAvailable()

    /**
     * Re-posts the current state so the handler processes it again, only when it is not-connected
     * or not-started and not already queued.
     */
    fun performMaintenanceCycle() {
        logTransition("performStateMachineMaintenanceCycle")
        val currentState = stateStore.connectionState
        if (SocketStateUtils.isNotConnected(currentState) || SocketStateUtils.isNotStarted(currentState)) {
            sendMessageDebounced(currentState, null)
        }
    }

    /**
     * Queues a single delayed TRANSITION_DELAY_NOT_CONNECTED_STATE; calls made while it is pending
     * are ignored, so the first delay stands even if the host's delay changes meanwhile.
     */
    fun scheduleReconnect() {
        logTransition("setDelayedTransitionToNotConnectedReadyState ${socketService.getRetryDelay()}")
        if (!hasPendingMessage(TRANSITION_DELAY_NOT_CONNECTED_STATE)) {
            sendMessage(TRANSITION_DELAY_NOT_CONNECTED_STATE, null, socketService.getRetryDelay())
        }
    }

    fun transitionWithoutBundle(newState: Int): Boolean {
        return transitionTo(newState, null)
    }

    /**
     * Returns whether the request passed the table below, not whether it was queued: a valid
     * request that gets debounced still returns true.
     */
    fun transitionTo(newState: Int, data: Bundle?): Boolean {
        val previousState = stateStore.connectionState
        logTransition("Attempting to transition from state ${SocketStateUtils.stateName(previousState)} to ${SocketStateUtils.stateName(newState)}")

        // Codes without a branch, including TRANSITION_RETRY and
        // TRANSITION_DELAY_NOT_CONNECTED_STATE, are rejected here and can only be queued through
        // sendMessage or scheduleReconnect.
        val isValidTransition = when (newState) {
            TRANSITION_AUTHENTICATED -> SocketStateUtils.isConnecting(stateStore.connectionState)
            // Same state condition as isSocketReadyForConnection, without the sign-in and network checks.
            TRANSITION_DEREGISTERED -> SocketStateUtils.isNotConnected(stateStore.connectionState) || (SocketStateUtils.isNotStarted(stateStore.connectionState) && !isOpenByDefault())
            TRANSITION_CONNECTION_FAILED -> SocketStateUtils.isNotConnected(stateStore.connectionState) || SocketStateUtils.isDisconnected(stateStore.connectionState) || SocketStateUtils.isConnecting(stateStore.connectionState) || SocketStateUtils.isError(stateStore.connectionState)
            TRANSITION_NOT_CONNECTED_STATE -> SocketStateUtils.isDisconnected(stateStore.connectionState) || SocketStateUtils.isNotStarted(stateStore.connectionState) || SocketStateUtils.isError(stateStore.connectionState)
            TRANSITION_NOT_IDLE -> {
                val currentState = stateStore.connectionState
                // Since && binds tighter than ||, this reads as initial state OR (error AND
                // foreground), so leaving the initial state needs no foreground check.
                currentState == TRANSITION_INITIAL_STATE || SocketStateUtils.isError(currentState) && isAppInForeground()
            }
            TRANSITION_NOT_STARTED -> SocketStateUtils.isConnecting(stateStore.connectionState) || SocketStateUtils.isConnected(stateStore.connectionState) || SocketStateUtils.isNotConnected(stateStore.connectionState)
            TRANSITION_INITIAL_STATE -> SocketStateUtils.isConnecting(stateStore.connectionState) || SocketStateUtils.isConnected(stateStore.connectionState)
            else -> false
        }

        if (isValidTransition) {
            sendMessageDebounced(newState, data)
        } else {
            logTransition("Invalid State Transition Ignoring ${SocketStateUtils.stateName(stateStore.connectionState)} to ${SocketStateUtils.stateName(newState)}", warning = true)
        }

        return isValidTransition
    }

    /**
     * Repeats the TRANSITION_INITIAL_STATE condition so nothing is logged as invalid when the
     * socket is neither connecting nor connected.
     */
    fun transitionToInitialState() {
        logTransition("transitionToInitialState")
        if (SocketStateUtils.isConnecting(stateStore.connectionState) || SocketStateUtils.isConnected(stateStore.connectionState)) {
            transitionWithoutBundle(TRANSITION_INITIAL_STATE)
        }
    }

    /**
     * Sends the socket tag as a prefix through TextDelivery, then logs at warning level when
     * warning is set and verbose otherwise; JvmOverloads gives Java callers a one-argument form.
     */
    @JvmOverloads
    fun logTransition(message: String?, warning: Boolean = false) {
        val logger = Timber.Forest
        TextDelivery.sendJoined("StateMachine - ", getSocketName(), logger)
        if (warning) {
            logger.w(message)
        } else {
            logger.v(message)
        }
    }

    private class TransitionHandler(looper: Looper, callback: Handler.Callback) : Handler(looper, callback)
}
