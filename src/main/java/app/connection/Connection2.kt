package app.connection

import app.connection.state.SocketState
import app.connection.state.SocketStats
import kotlinx.coroutines.flow.StateFlow

interface Connection2<T> {

    fun open()

    fun closeConnection()

    fun stop()

    fun isConnected(): Boolean

    fun isStarted(): Boolean

    fun reset()

    /**
     * statusFlow and eventFlow both return StateFlow streams: one of SocketState, the other of
     * SocketStats.
     */
    fun statusFlow(): StateFlow<SocketState>

    fun retry()

    fun setToken(token: String)

    fun eventFlow(): StateFlow<SocketStats>
}
