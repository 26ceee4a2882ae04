package app.connectivity

/** The app's sockets. */
object HorizonSocket {

    /** In the order of the socket type numbers their SocketInfo gives: 1 events, 2 Janus, 3 room live events. */
    enum class ServiceType { DEFAULT, CALL, LIVE }
}
