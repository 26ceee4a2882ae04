package app.connectivity

/** Connection state of the sockets. */
data class SocketsState(
    val isConnected: Boolean
)
