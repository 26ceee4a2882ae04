/*
 * Carries call signalling over a socket connection in both directions. Each outgoing request
 * (answer, start, hold, update, transfer, trickle and so on) is built as a CallOutgoingEvent and
 * passed through sendMessage, which serialises it to JSON for the socket. Incoming SIP results are
 * mapped by handleSipResult into CallSignallingState values for the registered listener.
 * startListening must run first: it stores the listener pair and starts one collector over the
 * event bus. onFinish(true) drops the listeners, stops that collector and closes the socket, after
 * which startListening can start a fresh collector.
 */
package app.call.signalling

import app.analytics.Logger2
import app.codec.SipSessionDetails
import app.connection.Connection2
import app.credentials.CredentialStoreInterface
import timber.log.Timber
import app.util.textContains
import call.event.CallEventBus
import java.util.UUID
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import org.webrtc.IceCandidate
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent
import uk.co.prilano.horizon.domain.entities.call.CallOutgoingEvent
import uk.co.prilano.horizon.domain.entities.call.JanusError
import uk.co.prilano.horizon.domain.entities.call.JanusOutgoingMessage
import uk.co.prilano.horizon.domain.entities.call.SipIncomingMessage
import uk.co.prilano.horizon.domain.entities.call.SipIncomingResult

internal class CallSignallingClient(
    private val analytics: Logger2,
    private val credentials: CredentialStoreInterface,
    private val eventSource: CallEventBus,
    private val webSocket: Connection2<CallIncomingEvent>,
    private val json: Json,
    private val scope: CoroutineScope,
) : CallSignalling {

    /**
     * Both callbacks are invoked with ?.invoke, so while either is null its events or errors are
     * silently dropped rather than queued.
     */
    var eventListener: ((CallSignallingState) -> Unit)? = null
    var errorListener: ((JanusError?) -> Unit)? = null

    /**
     * Non-null and active while the event bus is being collected; startListening checks it so that
     * repeated calls never start a second collector, and onFinish(true) cancels and clears it.
     */
    private var collectJob: Job? = null

    companion object {
        /**
         * Always adds the gateway header and adds the session header only when an id is given,
         * e.g. buildHeaders(42) gives {x-gamma-gateway=janus, x-gamma-jsession-id=42} while
         * buildHeaders(null) gives only the gateway entry.
         */
        fun buildHeaders(sessionId: Long?): Map<String, String> = mutableMapOf<String, String>().apply {
            put("x-gamma-gateway", "janus")
            sessionId?.let { put("x-gamma-jsession-id", it.toString()) }
        }
    }

    override fun startListening(
        listener: (CallSignallingState) -> Unit,
        onError: (JanusError?) -> Unit
    ) {
        eventListener = listener
        errorListener = onError
        // The listeners above are replaced on every call, even when a collector is already
        // running, so a second call swaps the callbacks without subscribing twice.
        if (collectJob?.isActive == true) return
        // Each bus event is handed to a CallEventListenerLambda built around this client;
        // collection runs in the injected scope, so cancelling that scope also ends it.
        val job = eventSource.events
            .onEach(CallEventListenerLambda(this)::invoke)
            .launchIn(scope)
        collectJob = job
        job.start()
    }

    fun onSessionTimeout(sessionId: Long) {
        Timber.tag("CallSignallingClient").e("Session $sessionId timeout received")
        eventListener?.invoke(CallSignallingState.SessionTimeoutReceived(sessionId))
    }

    fun handleSipResult(
        event: CallIncomingEvent.Event,
        result: SipIncomingMessage.Result
    ) {
        // Call ids come from result.callId for most branches, but OutgoingCallConfirmed takes its
        // id from the status itself and performs no null check.
        when (val status = result.result) {
            is SipIncomingResult.CallAccepted -> {
                // A null username is what marks this acceptance as our answer to an incoming call;
                // a non-null one is treated as the far end answering an outgoing call, which also
                // carries the remote SDP and conference contact.
                val username = status.username
                val callId = result.callId
                val sdp = event.jsep?.sdp
                val headers = status.headers
                // A missing call id here ends handling through failAndClose, so the listener
                // receives no answered state for this event.
                if (callId == null) {
                    Timber.tag("CallSignallingClient").e("Call ID cannot be null at this point")
                    failAndClose()
                    return
                }
                if (username == null) {
                    Timber.tag("CallSignallingClient")
                        .i("Incoming call answered: $callId")
                    eventListener?.invoke(CallSignallingState.IncomingCallAnswered(callId))
                } else {
                    val confPlain = headers?.get("x-gamma-conf-contact")
                    // the conference contact may be wrapped in angle brackets
                    val conf = confPlain?.let { contact ->
                        val regex = Pattern.compile("<(.*?)>")
                        val m = regex.matcher(contact)
                        if (m.find())
                            m.group(1)
                        else
                            contact
                    }
                    Timber.tag("CallSignallingClient")
                        .i("Outgoing call answered:$callId confId = $conf")
                    eventListener?.invoke(
                        CallSignallingState.OutgoingCallAnswered(
                            callId,
                            sdp,
                            conf
                        )
                    )
                }
            }

            is SipIncomingResult.OutgoingCallRinging -> {
                // Only logged; the ringing state the listener sees comes from OutgoingCallProgress
                // or from a 180 in OutgoingCallProceeding.
                Timber.tag("CallSignallingClient").i("Outgoing call ringing")
            }

            is SipIncomingResult.OutgoingCallProgress -> {
                val callId = result.callId
                val sdp = event.jsep?.sdp
                // Unlike the 180 path below, this branch requires an SDP and passes it along with
                // the ringing state.
                if (callId == null || sdp == null) {
                    Timber.tag("CallSignallingClient")
                        .e("Call ID && SDP cannot be null at this point")
                    failAndClose()
                    return
                }
                Timber.tag("CallSignallingClient").i("Outgoing call in progress: $callId")
                eventListener?.invoke(
                    CallSignallingState.OutgoingCallRinging(callId, sdp)
                )
            }

            is SipIncomingResult.OutgoingCallConfirmed -> {
                // The transaction is taken from the event envelope, so the listener can tie the
                // confirmation back to the request that produced it.
                val transaction = event.transaction
                val callId = status.callId
                Timber.tag("CallSignallingClient").i("Outgoing call confirmed: $callId")
                eventListener?.invoke(
                    CallSignallingState.OutgoingCallConfirmed(transaction, callId)
                )
            }

            is SipIncomingResult.HangingUpReceived -> {
                Timber.tag("CallSignallingClient").i("Hanging up received")
            }

            is SipIncomingResult.UpdatingCall -> {
                val callId = result.callId
                // The SDP may be null here; only the call id is required before
                // OutgoingCallUpdated is emitted.
                val sdp = event.jsep?.sdp
                if (callId == null) {
                    Timber.tag("CallSignallingClient")
                        .e("Call ID && SDP cannot be null at this point")
                    failAndClose()
                    return
                }
                Timber.tag("CallSignallingClient").i("Outgoing call updated: $callId")
                eventListener?.invoke(CallSignallingState.OutgoingCallUpdated(callId, sdp))
            }

            is SipIncomingResult.OutgoingCallProceeding -> {
                val callId = result.callId
                val code = status.code
                if (callId == null) {
                    Timber.tag("CallSignallingClient").e("Call ID cannot be null at this point")
                    failAndClose()
                    return
                }
                Timber.tag("CallSignallingClient").i("Outgoing call proceeding received: $code, callId: $callId")
                // Only 180 produces a ringing state, with no SDP; any other provisional code is
                // logged and otherwise ignored.
                if (code == 180)
                    eventListener?.invoke(
                        CallSignallingState.OutgoingCallRinging(
                            callId,
                            null
                        )
                    )
            }

            is SipIncomingResult.HangUpReceived -> {
                val callId = result.callId
                val code = status.code
                val reason = status.reason
                val reasonHeader = status.reasonHeader
                if (callId == null) {
                    Timber.tag("CallSignallingClient").e("Call ID cannot be null at this point")
                    failAndClose()
                    return
                }
                // textContains is given the phrase and the header or reason text; the phrase
                // checks below only feed analytics and do not change the state sent.
                val answeredElsewhere = textContains("Call completed elsewhere", reasonHeader)

                if (textContains("DTLS alert", reason)) {
                    analytics.logEvent("call_dtls_alert", "call-id" to callId)
                }
                if (textContains("ICE failed", reason)) {
                    analytics.logEvent("call_ice_failed", "call-id" to callId)
                }

                Timber.tag("CallSignallingClient")
                    .i("HangUpReceived & passing to call manager: $callId")

                // The SIP status code is reduced to two flags: 486 sets callBusy and 403 sets
                // forbidden, so a 404, for example, arrives with both false.
                eventListener?.invoke(
                    CallSignallingState.HangUpReceived(
                        callId = callId,
                        isAnsweredElsewhere = answeredElsewhere,
                        callBusy = code == 486,
                        forbidden = code == 403
                    )
                )
            }

            // A result that could not be parsed is treated as fatal for the call, the same as a
            // missing call id.
            SipIncomingResult.ParsingError -> {
                Timber.tag("CallSignallingClient").e("SIP parsing error")
                failAndClose()
            }
            // Registration results and the rest are the registration client's.
            else -> {}
        }
    }

    /**
     * The error callback receives null because no JanusError exists for these local failures. With
     * false, onFinish only logs, so the listeners, the collector and the socket are left as they
     * are.
     */
    fun failAndClose() {
        errorListener?.invoke(null)
        onFinish(false)
    }

    /**
     * A fresh random UUID serves as both the envelope and the inner message transaction, so the
     * reply can be matched to this answer.
     */
    override fun answerCall(callId: String, sdp: String?, sessionDetails: SipSessionDetails) {
        val transaction = UUID.randomUUID().toString()
        val session = sessionDetails.sessionId
        val plugin = sessionDetails.pluginId

        // Unlike buildHeaders, this map carries only the session header and no gateway header, and
        // it is empty when the session id is null.
        val sessionIdHeaders = mutableMapOf<String, String>().apply {
            session?.let { put("x-gamma-jsession-id", it.toString()) }
        }
        val answerMessage = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = session,
            handleId = plugin,
            message = JanusOutgoingMessage.AnswerCall(
                transaction = transaction,
                headers = sessionIdHeaders,
            ),
            jsep = CallOutgoingEvent.JsepBody(
                sdp = sdp,
                type = "answer"
            )
        )

        Timber.tag("CallSignallingClient").i("Sending AnswerCall, session: ${sessionDetails.sessionId}")
        sendMessage(answerMessage)
    }

    override fun startCall(
        callId: String,
        sessionDetails: SipSessionDetails,
        destination: String,
        conference: Boolean,
        roomId: String?,
        sdp: String?
    ) {
        val sessionId = sessionDetails.sessionId
        val handleId = sessionDetails.pluginId

        // For a conference with a room id, the session header is left out and the two conference
        // headers are appended. Map plus returns a new map, so the companion result is not
        // altered. With conference true but a null room id, the call falls back to the ordinary
        // session headers.
        val headers = if (conference && roomId != null) {
            buildHeaders(null) + ("X-BWConference" to "True") + ("X-BWRoomID" to roomId)
        } else
            buildHeaders(sessionDetails.sessionId)

        // The caller's callId is used as the transaction both outside and inside the message
        // instead of a random UUID.
        val createCallMessage = CallOutgoingEvent.JanusMessage(
            transaction = callId,
            sessionId = sessionId,
            handleId = handleId,
            message = JanusOutgoingMessage.CreateOutgoingCallBody(
                uri = destination,
                transaction = callId,
                headers = headers
            ),
            jsep = CallOutgoingEvent.JsepBody(
                type = "offer",
                sdp = sdp
            )
        )

        Timber.tag("CallSignallingClient").i("Sending StartCall, session: ${sessionDetails.sessionId}, transaction: $callId")
        sendMessage(createCallMessage)
    }

    /**
     * Hold carries no SDP; only the plugin message with its own transaction is sent to the session
     * and handle in sessionDetails.
     */
    override fun callOnHold(sessionDetails: SipSessionDetails) {
        val transaction = UUID.randomUUID().toString()
        val session = sessionDetails.sessionId
        val plugin = sessionDetails.pluginId

        val onHoldMessage = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = session,
            handleId = plugin,
            message = JanusOutgoingMessage.CallOnHold(
                transaction = transaction
            )
        )

        Timber.tag("CallSignallingClient").i("Sending CallOnHold, session: ${sessionDetails.sessionId}, transaction: $transaction")
        sendMessage(onHoldMessage)
    }

    override fun removeCallOnHold(sessionDetails: SipSessionDetails) {
        val transaction = UUID.randomUUID().toString()
        val session = sessionDetails.sessionId
        val plugin = sessionDetails.pluginId

        val onHoldMessage = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = session,
            handleId = plugin,
            message = JanusOutgoingMessage.RemoveCallOnHold(
                transaction
            )
        )

        Timber.tag("CallSignallingClient").i("Sending RemoveCallOnHold, session: ${sessionDetails.sessionId}, transaction: $transaction")
        sendMessage(onHoldMessage)
    }

    /**
     * answer chooses the jsep type: true sends "answer" in reply to a remote re-offer, and false
     * sends "offer" to start a renegotiation. In both cases the headers carry only the gateway
     * entry.
     */
    override fun updateCall(sessionDetails: SipSessionDetails, sdp: String?, answer: Boolean) {
        val transaction = UUID.randomUUID().toString()
        val session = sessionDetails.sessionId
        val plugin = sessionDetails.pluginId

        val updateCallMessage = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = session,
            handleId = plugin,
            message = JanusOutgoingMessage.UpdateCall(
                transaction = transaction,
                headers = buildHeaders(null)
            ),
            jsep = CallOutgoingEvent.JsepBody(
                sdp = sdp,
                type = if (answer) "answer" else "offer"
            )
        )

        Timber.tag("CallSignallingClient").i("Sending UpdateCall, session: ${sessionDetails.sessionId}")
        sendMessage(updateCallMessage)
    }

    /**
     * Decline carries no jsep body and builds its transaction inline, so it is not logged.
     */
    override fun declineCall(callId: String, sessionDetails: SipSessionDetails) {
        val declineMessage = CallOutgoingEvent.JanusMessage(
            transaction = UUID.randomUUID().toString(),
            sessionId = sessionDetails.sessionId,
            handleId = sessionDetails.pluginId,
            message = JanusOutgoingMessage.DeclineCall()
        )

        Timber.tag("CallSignallingClient").i("Sending decline, session: ${sessionDetails.sessionId}")
        sendMessage(declineMessage)
    }

    /**
     * Claim and keep-alive are session-level messages, so they take a bare session id and have no
     * plugin handle.
     */
    override fun claim(sessionId: Long) {
        val transaction = UUID.randomUUID().toString()
        val claimMessage = CallOutgoingEvent.Claim(
            sessionId = sessionId,
            transaction = transaction
        )

        Timber.tag("CallSignallingClient").i("Sending claim, session: $sessionId, transaction: $transaction")
        sendMessage(claimMessage)
    }

    override fun keepAlive(sessionId: Long) {
        val transaction = UUID.randomUUID().toString()
        val keepAliveMessage = CallOutgoingEvent.KeepAlive(
            sessionId = sessionId,
            transaction = transaction
        )

        Timber.tag("CallSignallingClient").i("Sending keep alive, session: $sessionId, transaction: $transaction")
        sendMessage(keepAliveMessage)
    }

    /**
     * Sends a hang-up request only; local teardown of listeners and the socket is left to
     * onFinish.
     */
    override fun finishCall(sessionDetails: SipSessionDetails) {
        val transaction = UUID.randomUUID().toString()
        val message = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = sessionDetails.sessionId,
            handleId = sessionDetails.pluginId,
            message = JanusOutgoingMessage.HangUpCall(
                transaction = transaction,
            )
        )

        Timber.tag("CallSignallingClient").i("Sending FinishCall, session: ${sessionDetails.sessionId}")
        sendMessage(message)
    }

    /**
     * Only true tears anything down. Listeners are cleared before the cancel and close, so no late
     * callbacks fire during teardown. Clearing collectJob lets a later startListening start a new
     * collector.
     */
    override fun onFinish(closeWebsocket: Boolean) {
        Timber.tag("CallSignallingClient").i("onFinish closeWebsocket: $closeWebsocket")
        if (closeWebsocket) {
            eventListener = null
            errorListener = null
            collectJob?.cancel()
            collectJob = null
            webSocket.closeConnection()
        }
    }

    /**
     * uri and replace go to the Transfer message as given, without the domain completion that
     * blindTransfer performs.
     */
    override fun transfer(sessionDetails: SipSessionDetails, uri: String?, replace: String?) {
        val transaction = UUID.randomUUID().toString()

        val transferMessages = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = sessionDetails.sessionId,
            handleId = sessionDetails.pluginId,
            message = JanusOutgoingMessage.Transfer(uri, replace)
        )

        Timber.tag("CallSignallingClient").i("Sending CallTransfer, session: ${sessionDetails.sessionId}, transaction: $transaction")
        sendMessage(transferMessages)
    }

    override fun transferToConference(sessionDetails: SipSessionDetails, confId: String) {
        val transaction = UUID.randomUUID().toString()

        val transferMessages = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = sessionDetails.sessionId,
            handleId = sessionDetails.pluginId,
            message = JanusOutgoingMessage.Transfer(confId)
        )

        Timber.tag("CallSignallingClient").i("Sending CallTransfer to conference, session: ${sessionDetails.sessionId}, transaction: $transaction")
        sendMessage(transferMessages)
    }

    override fun blindTransfer(sessionDetails: SipSessionDetails, number: String?) {
        val domain = credentials.sipDomain
        val transaction = UUID.randomUUID().toString()
        // The number is turned into a SIP URI on the stored domain, e.g. number 1001 with domain d
        // gives "sip:1001@d".
        val transferAddress = "sip:$number@$domain"

        val transferMessages = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = sessionDetails.sessionId,
            handleId = sessionDetails.pluginId,
            message = JanusOutgoingMessage.Transfer(transferAddress)
        )

        Timber.tag("CallSignallingClient").i("Sending BlindCallTransfer, session: ${sessionDetails.sessionId}, transaction: $transaction")
        sendMessage(transferMessages)
    }

    /**
     * The content string is sent unchanged inside an Info plugin message on the session and handle
     * in sessionDetails.
     */
    override fun sendInfo(sessionDetails: SipSessionDetails, content: String) {
        val transaction = UUID.randomUUID().toString()
        val infoMessage = CallOutgoingEvent.JanusMessage(
            transaction = transaction,
            sessionId = sessionDetails.sessionId,
            handleId = sessionDetails.pluginId,
            message = JanusOutgoingMessage.Info(content = content)
        )

        Timber.tag("CallSignallingClient").i("Sending Info, session: ${sessionDetails.sessionId}, transaction: $transaction")
        sendMessage(infoMessage)
    }

    /**
     * The three fields of the WebRTC candidate are copied one for one into the trickle body, so
     * the line index and mid stay paired with their candidate text.
     */
    override fun sendIceCandidate(sipDetails: SipSessionDetails, iceCandidate: IceCandidate) {
        val transaction = UUID.randomUUID().toString()
        val message = CallOutgoingEvent.JanusTrickle(
            transaction = transaction,
            sessionId = sipDetails.sessionId,
            handleId = sipDetails.pluginId,
            candidate = CallOutgoingEvent.JanusTrickleCandidate(
                candidate = iceCandidate.sdp,
                sdpMLineIndex = iceCandidate.sdpMLineIndex,
                sdpMid = iceCandidate.sdpMid
            )
        )

        Timber.tag("CallSignallingClient").i("Sending Ice candidate, session: ${sipDetails.sessionId} transaction: $transaction")
        sendMessage(message)
    }

    /**
     * A trickle whose candidate holds only completed = true signals that no further local
     * candidates will follow.
     */
    override fun sendIceCandidateCompleted(sipDetails: SipSessionDetails) {
        val transaction = UUID.randomUUID().toString()
        val message = CallOutgoingEvent.JanusTrickle(
            transaction = transaction,
            sessionId = sipDetails.sessionId,
            handleId = sipDetails.pluginId,
            candidate = CallOutgoingEvent.JanusTrickleCandidate(completed = true)
        )

        Timber.tag("CallSignallingClient").i("Sending Ice candidate completed, session: ${sipDetails.sessionId} transaction: $transaction")
        sendMessage(message)
    }

    /**
     * Every outgoing request ends here; the JSON text is passed to webSocket.setToken, and any
     * encoding failure goes to failAndClose instead of propagating to the caller.
     */
    private fun sendMessage(event: CallOutgoingEvent) {
        // Encoding through the CallOutgoingEvent base type adds a class discriminator, which
        // kotlinx.serialization names "type" by default; the filter below removes it.
        try {
            // the "type" key is left out of what goes over the socket
            val payload = json
                .encodeToJsonElement<CallOutgoingEvent>(event)
                .jsonObject.filter { (key, _) ->
                    key != "type"
                }
            // The filtered entries form a plain Map, so they are encoded again into a JsonElement,
            // whose toString gives compact JSON text.
            webSocket.setToken(
                json.encodeToJsonElement<Map<String, JsonElement>>(payload).toString()
            )
        } catch (e: SerializationException) {
            // jsonObject throws IllegalArgumentException when the encoded element is not an
            // object, which is why that exception is caught alongside SerializationException.
            Timber.tag("CallSignallingClient").e(e)
            failAndClose()
        } catch (e: IllegalArgumentException) {
            Timber.tag("CallSignallingClient").e(e)
            failAndClose()
        }
    }
}
