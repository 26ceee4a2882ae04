/*
 * Event naming only the call that hit an error, printed as Error(id=...).
 */
package app.call.events

data class ErrorEvent(val callId: String) : CallClientMessage {
    override fun toString(): String = "Error(id=$callId)"
}
