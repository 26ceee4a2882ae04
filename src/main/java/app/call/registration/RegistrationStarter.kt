/*
 * Declares two ways to start SIP registration. One goes through an outbound proxy and returns a
 * Job. The other takes a session-details callback. Both report outcomes and disconnection through
 * callbacks.
 */
package app.call.registration

import app.call2.IncomingCallData
import app.codec.CallOutcome
import app.codec.SipSessionDetails
import kotlinx.coroutines.Job

interface RegistrationStarter {
    fun startRegistration(
        pluginId: Long?,
        callId: String,
        outboundProxy: String,
        onEvent: (IncomingCallData) -> Unit,
        onStateChange: (CallOutcome) -> Unit,
        onDisconnect: () -> Unit
    ): Job

    fun register(
        pluginId: Long?,
        callId: String,
        sdpCallback: suspend (SipSessionDetails) -> Any?,
        onStateChange: (CallOutcome) -> Unit,
        onDisconnect: () -> Unit,
    )
}
