package app.connection

import app.connection.state.SocketState
import app.connection.state.SocketStats
import ja.v0_2

interface Connection2<T> {

    fun open()

    fun closeConnection()

    fun stop()

    fun isConnected(): Boolean

    fun isStarted(): Boolean

    fun reset()

    /**
     * statusFlow and eventFlow both return v0_2 streams: one of SocketState, the other of
     * SocketStats.
     */
    fun statusFlow(): v0_2<SocketState>

    fun retry()

    fun setToken(token: String)

    fun eventFlow(): v0_2<SocketStats>
}
