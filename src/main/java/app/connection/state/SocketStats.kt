package app.connection.state

import app.data.result.LogEntry
import java.time.LocalDateTime

data class SocketStats constructor(
    val uptimeAverage: Int,
    /**
     * The amount of drops recorded
     */
    val amountOfDrops: Int,
    /**
     * Count of reconnections
     */
    val reconnectionCount: Int,
    val pollingCount: Int,
    /**
     * Time delay
     */
    val reconnectInterval: Long,
    val isTryingToReconnect: Boolean,
    val serverError: Int,

    /**
     * The logs of the socket
     */
    val logs: List<LogEntry>,
) {
    /**
     * Fresh stats: counters at zero, no logs, not reconnecting, and a reconnectInterval of 250.
     */
    constructor(pollingCount: Int) : this(
        logs = emptyList(),
        pollingCount = pollingCount,
        reconnectInterval = 250L,
        serverError = 0,
        amountOfDrops = 0,
        uptimeAverage = 0,
        reconnectionCount = 0,
        isTryingToReconnect = false
    )

    /**
     * Returns a copy of [logs] with a new entry for [message] appended.
     */
    fun addLog(message: String): List<LogEntry> = logs.toMutableList().apply {
        // Timestamped with the local clock at call time. This object is unchanged, so callers must
        // copy() with the returned list.
        add(LogEntry(LocalDateTime.now(), message))
    }
}
