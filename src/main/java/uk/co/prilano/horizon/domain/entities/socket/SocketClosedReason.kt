/*
 * A sealed hierarchy of six stateless singleton reasons for a socket closing, so a when over
 * SocketClosedReason can cover every case without an else branch.
 */
package uk.co.prilano.horizon.domain.entities.socket

import kotlinx.serialization.Serializable

@Serializable
sealed class SocketClosedReason {
    object AuthError : SocketClosedReason()

    object Default : SocketClosedReason()

    object LocallyInitiated : SocketClosedReason()

    object NoInternet : SocketClosedReason()

    object ServerError : SocketClosedReason()

    object TempError : SocketClosedReason()
}
