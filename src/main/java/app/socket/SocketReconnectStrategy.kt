package app.socket

import uk.co.prilano.horizon.domain.entities.socket.SocketClosedReason

/** Decides whether a socket that closed is opened again. */
class SocketReconnectStrategy {

    /** A socket closed from this side stays closed; any other close is retried. */
    fun shouldReconnect(reason: SocketClosedReason): Boolean = reason != SocketClosedReason.LocallyInitiated
}
