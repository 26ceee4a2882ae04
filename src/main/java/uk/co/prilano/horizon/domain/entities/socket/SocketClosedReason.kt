package uk.co.prilano.horizon.domain.entities.socket

import kotlinx.serialization.Serializable

/**
 * Closed set of reasons, so a `when` over it needs no else branch.
 */
@Serializable
sealed class SocketClosedReason {
    object Cancelled : SocketClosedReason()

    object ClosedByServer : SocketClosedReason()

    object ConnectionFailed : SocketClosedReason()

    object LoggedOut : SocketClosedReason()

    object NetworkLost : SocketClosedReason()

    object Unauthorised : SocketClosedReason()
}
