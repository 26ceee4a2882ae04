package app.connection

import app.connection.state.SocketState
import app.connection.state.SocketStats
import kotlinx.coroutines.flow.StateFlow

interface Connection2<T> {

    fun connect()

    fun closeConnection()

    fun stop()

    fun isConnected(): Boolean

    fun isStarted(): Boolean

    fun reset()

    /**
     * statusFlow and statsFlow are both StateFlows: one of SocketState, the other of SocketStats.
     */
    val statusFlow: StateFlow<SocketState>

    fun retry()

    fun setToken(token: String)

    fun statsFlow(): StateFlow<SocketStats>
}
