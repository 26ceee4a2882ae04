package app.socket

import uk.co.prilano.horizon.domain.entities.socket.SocketClosedReason

/** Reports that a socket closed, and why. */
data class SocketClosedEvent(val reason: SocketClosedReason)
