package app.connection

import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.connection.impl.TextDelivery
import timber.log.Timber
import app.connection.state.SocketStats

/**
 * A utility class dedicated to managing and tracking the statistics for a socket connection.
 * This helper is responsible for calculations, state updates, and logging related to key metrics.
 *
 * @param socketService The host service for this helper, which provides access to socket status and control.
 */
class SocketStatsHelper(private val socketService: SocketStatsHost) {

    /**
     * Defines an interface for the host service that owns the socket.
     * This interface decouples the helper from the concrete implementation,
     * providing the necessary data and control methods.
     */
    interface SocketStatsHost {
        fun getSocketStats(): SocketStats
        fun getSocketTag(): String
        fun isSocketConnected(): Boolean
        fun isRetrying(): Boolean
        fun resetSocket()
    }

    companion object {
        /**
         * Starting here, nine doublings give 250 × 2^9 = 128000, exactly the cap below.
         */
        private const val INITIAL_RECONNECT_INTERVAL = 250L
        private const val MAX_RECONNECT_INTERVAL = 128000L
    }

    var connectionStartTime: LocalDateTime? = null
    private val uptimeSamples = mutableListOf<Long>()

    private val mutableStats = MutableStateFlow(socketService.getSocketStats())  // fetch once and store locally
    /**
     * Later changes go only through updateStats; the host's stats are never read again.
     */
    val stats: StateFlow<SocketStats> = mutableStats.asStateFlow()
    /**
     * Increases the socket's retry duration using an exponential backoff algorithm.
     * The duration stops doubling once it reaches the maximum.
     */
    fun handleRetryDurationIncrease() {
        logMessage("Websocket handleRetryDurationIncrease")

        if (stats.value.reconnectInterval < MAX_RECONNECT_INTERVAL) {
            logMessage("Websocket applyExponentialBackoff")
            updateStats {
                // The cap is checked before doubling, so from 64000 one more step lands on 128000
                // and any later call leaves it unchanged.
                it.copy(reconnectInterval = it.reconnectInterval shl 1)
            }
        }
    }

    private fun logMessage(message: String?) {
        val logger = Timber.Forest
        TextDelivery.sendJoined("SocketStatsHelper - ", socketService.getSocketTag(), logger)
        logger.d(message)
    }

    /**
     * Resets the number of times a connection has been retried to zero.
     */
    fun resetConnectionRetryCount() {
        logMessage("Websocket resetConnectionRetryCount")
        updateStats {
            it.copy(reconnectionCount = 0)
        }
    }

    /**
     * Resets the connection retry duration to its default initial value.
     */
    fun resetConnectionRetryDuration() {
        logMessage("Websocket resetConnectionRetryDuration")
        updateStats {
            it.copy(reconnectInterval = INITIAL_RECONNECT_INTERVAL)
        }
    }

    /**
     * Calculates and records the socket's uptime based on the connection start time.
     */
    fun setConnectionUptime() {
        logMessage("Websocket setConnectionUptime")
        connectionStartTime?.let {
            // Whole seconds, truncated: a 90.7 s connection records 90.
            val interval = Duration.between(it, LocalDateTime.now()).seconds
            uptimeSamples.add(interval)
        }
        // Cleared even when no start time was set, so a second call without a new start adds no
        // sample.
        connectionStartTime = null
        updateStats {
            // Averages every sample so far: samples 10 and 15 give 12.5, stored as 12. With no
            // samples, average() is NaN and toInt() yields 0.
            it.copy(uptimeAverage = uptimeSamples.average().toInt())
        }
    }

    fun updateStats(update: (SocketStats) -> SocketStats) {
        // StateFlow skips emission when the new value equals the old one, so an unchanged copy
        // notifies no collector.
        mutableStats.value = update(mutableStats.value)
    }

    fun getCurrentStats(): SocketStats = stats.value
}
