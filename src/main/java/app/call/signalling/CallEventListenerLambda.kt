/*
 * Dispatches one incoming call event to the signalling client. A Connected event sends IdleState
 * to the client's eventListener. SIP messages inside an Event are routed by kind: errors are
 * logged and call failAndClose, and results go to handleSipResult. Janus timeouts go to
 * onSessionTimeout, Error events go to errorListener, and all other kinds are ignored. Any
 * exception thrown while handling is logged as a CallEventHandlingError instead of being thrown to
 * the caller.
 */
package app.call.signalling

import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.CallEventHandlingError
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent
import uk.co.prilano.horizon.domain.entities.call.SipIncomingMessage
import util.describe

/**
 * Handles a single incoming call event for [client] and logs how long it took.
 */
internal class CallEventListenerLambda(
    private val client: CallSignallingClient
) {

    suspend operator fun invoke(event: CallIncomingEvent) {
        // This is wall-clock time, so the logged duration also counts any time the handler spends
        // suspended in the client calls.
        val startedAt = System.currentTimeMillis()
        try {
            when (event) {
                CallIncomingEvent.Connected -> {
                    client.eventListener?.invoke(CallSignallingState.IdleState)
                    // This returns early, so a Connected event is not included in the timing log at
                    // the end.
                    return
                }
                is CallIncomingEvent.Event -> {
                    val message = event.pluginData.sipMessage
                    // Only Error, ParsingError and Result lead to any action; every other SIP
                    // message kind falls to else and is ignored.
                    when (message) {
                        is SipIncomingMessage.Error -> {
                            Timber.tag("CallSignallingClient").e("SIP Result error: ${message.error}")
                            client.failAndClose()
                        }
                        SipIncomingMessage.ParsingError -> {
                            Timber.tag("CallSignallingClient").e("SIP parsing error")
                            client.failAndClose()
                        }
                        is SipIncomingMessage.Result -> client.handleSipResult(event, message)
                        else -> Unit
                    }
                }
                is CallIncomingEvent.JanusTimeout -> client.onSessionTimeout(event.sessionId)
                is CallIncomingEvent.Acknowledged,
                is CallIncomingEvent.HangUp,
                is CallIncomingEvent.JanusDetached,
                is CallIncomingEvent.JanusMedia,
                is CallIncomingEvent.JanusSlowLink,
                is CallIncomingEvent.Success,
                is CallIncomingEvent.WebRtcUp,
                CallIncomingEvent.ConnectionLost,
                CallIncomingEvent.SecondaryServerAvailable -> Unit
                is CallIncomingEvent.Error -> client.errorListener?.invoke(event.error)
            }
        } catch (exception: Exception) {
            // Because the exception is swallowed here, the timing line below still runs for a
            // failed event, and the caller never sees the failure.
            Timber.tag("CallSignallingClient").e(CallEventHandlingError("${event.describe()}: $exception"))
        }
        Timber.tag("CallSignallingClient")
            .d("CallEvent ${event.describe()} handled in ${System.currentTimeMillis() - startedAt} ms")
    }
}
