/*
 * ExternalEvent carrying why the socket closed; with no SerialName, its qualified class name is
 * its type tag.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.domain.entities.socket.SocketClosedReason

@Serializable
data class WSDisconnected(val reason: SocketClosedReason) : ExternalEvent()
