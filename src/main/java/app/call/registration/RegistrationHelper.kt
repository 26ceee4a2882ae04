/*
 * Adds a register overload whose callId has a default. It calls the interface's register with a
 * newly generated random UUID string, forwarding the other arguments unchanged.
 */
package app.call.registration

import app.codec.CallOutcome
import app.codec.SipSessionDetails
import java.util.UUID

fun RegistrationStarter.register(
    pluginId: Long?,
    callId: String = UUID.randomUUID().toString(),
    sdpCallback: suspend (SipSessionDetails) -> Any?,
    onStateChange: (CallOutcome) -> Unit,
    onDisconnect: () -> Unit,
) {
    register(
        pluginId,
        UUID.randomUUID().toString(),
        sdpCallback,
        onStateChange,
        onDisconnect
    )
}
