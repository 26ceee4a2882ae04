/*
 * Signals that ICE candidate gathering for the call has finished.
 */
package app.call.events

data class IceGatheringCompleteEvent(val callId: String) : CallClientMessage {
    override fun toString(): String = "IceGatheringComplete(id=$callId)"
}
