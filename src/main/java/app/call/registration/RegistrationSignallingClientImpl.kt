/*
 * begin clears the fields of any earlier registration, stores the new callbacks, starts the socket
 * event collector once and a timeout job, then connects and hands off to RegistrationIdProvider.
 * From then on, socket events drive each step. The create transaction's success gives the session
 * id and sends the attach, the attach's success gives the plugin id and sends the register, and
 * events from that plugin handle carry the result or the offer. The paths that end a registration
 * read their callback into a local, call resetState, and only then invoke it. After that reset,
 * late events for the old registration match nothing.
 */
package app.call.registration

import app.call2.IncomingCallData
import app.codec.CallOutcome
import app.codec.SipSessionDetails
import app.connection.Connection2
import app.credentials.CredentialStoreInterface
import call.event.CallEventBus
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import timber.log.Timber
import uk.co.prilano.horizon.data.call.signalling.registration.entities.IncomingCallOffer
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent
import uk.co.prilano.horizon.domain.entities.call.CallOutgoingEvent
import uk.co.prilano.horizon.domain.entities.call.JanusOutgoingMessage
import uk.co.prilano.horizon.domain.entities.call.SipIncomingMessage
import uk.co.prilano.horizon.domain.entities.call.SipIncomingResult

/**
 * Registers with the Janus SIP plugin for one call at a time: opens the socket when needed,
 * creates a Janus session, attaches the SIP plugin and registers on it, as the user or, when a
 * call is already going on, as a helper of that call's master registration. An outgoing call gets
 * the session details once registered; an incoming call gets them with its offer, once the
 * plugin has rung the new registration.
 */
internal class RegistrationSignallingClientImpl(
    private val socket: Connection2<CallIncomingEvent>,
    private val eventSource: CallEventBus,
    private val credentials: CredentialStoreInterface,
    private val json: Json,
    private val scope: CoroutineScope,
) : RegistrationStarter {

    /**
     * Set when this handle reports an incoming call; handleIncomingCallRegistered does nothing
     * while it is null.
     */
    var incomingCallOffer: IncomingCallOffer? = null
    var onStateChange: ((CallOutcome) -> Unit)? = null
    private var onDisconnect: (() -> Unit)? = null
    private var onIncomingCall: ((IncomingCallData) -> Unit)? = null
    /**
     * begin sets either sdpCallback or onIncomingCall, never both, and handleResult chooses its
     * path by which one is set.
     */
    private var sdpCallback: (suspend (SipSessionDetails) -> Any?)? = null
    /**
     * Null means registering as the user; a value means registering as a helper of that master,
     * and sendRegister then sets type to "helper".
     */
    private var masterId: Long? = null
    private var outboundProxy: String? = null
    /**
     * These transactions tie Success and Error replies to the create and attach requests; replies
     * with other transactions are ignored.
     */
    private var createTransaction: String? = null
    private var attachTransaction: String? = null
    private var sessionId: Long? = null
    private var pluginId: Long? = null
    /**
     * resetState cancels timeoutJob, but collectJob outlives resets.
     */
    private var timeoutJob: Job? = null
    private var collectJob: Job? = null

    /**
     * Incoming-call entry: the given pluginId becomes the master id, and onEvent is stored as
     * onIncomingCall, which sends a Registered result to IncomingCallWaitJob.
     */
    override fun startRegistration(
        pluginId: Long?,
        callId: String,
        outboundProxy: String,
        onEvent: (IncomingCallData) -> Unit,
        onStateChange: (CallOutcome) -> Unit,
        onDisconnect: () -> Unit
    ): Job = begin(pluginId, outboundProxy, onStateChange, onDisconnect) { onIncomingCall = onEvent }

    /**
     * Outgoing-call entry: it uses the stored outbound proxy, sets sdpCallback, and does not
     * return the job.
     */
    override fun register(
        pluginId: Long?,
        callId: String,
        sdpCallback: suspend (SipSessionDetails) -> Any?,
        onStateChange: (CallOutcome) -> Unit,
        onDisconnect: () -> Unit,
    ) {
        begin(pluginId, credentials.outboundProxy, onStateChange, onDisconnect) { this.sdpCallback = sdpCallback }
    }

    private fun begin(
        masterId: Long?, outboundProxy: String?, onStateChange: (CallOutcome) -> Unit,
        onDisconnect: () -> Unit, setCallback: () -> Unit
    ): Job {
        // The reset comes first because it clears both callbacks and cancels an earlier timeout
        // job; the new callback is set after it.
        resetState()
        this.masterId = masterId
        this.outboundProxy = outboundProxy
        this.onStateChange = onStateChange
        this.onDisconnect = onDisconnect
        setCallback()
        // The collector runs once across registrations; a second one would handle every event
        // twice.
        if (collectJob?.isActive != true) {
            collectJob = eventSource.events.onEach(::handleEvent).launchIn(scope)
        }
        timeoutJob = scope.launch { RegistrationTimeoutJob(this@RegistrationSignallingClientImpl).execute(this) }
        // RegistrationIdProvider runs only after connectSocket returns, so the socket is up before
        // anything is sent.
        return scope.launch {
            connectSocket()
            RegistrationIdProvider(this@RegistrationSignallingClientImpl, masterId).invoke()
        }
    }

    /** Opens the socket if it is closed, and waits until it is up. */
    private suspend fun connectSocket() {
        if (socket.isConnected()) return
        coroutineScope {
            // UNDISPATCHED subscribes to the events before connect() is called; a Connected event
            // that arrived before a later subscription would be missed, and await would never
            // return.
            val connected = async(start = CoroutineStart.UNDISPATCHED) {
                eventSource.events.first { it is CallIncomingEvent.Connected }
            }
            socket.connect()
            connected.await()
        }
    }

    fun createSipRegistration(transaction: String) {
        log("Creating Janus session")
        // Stored before sending, so the Success reply can be matched in handleEvent.
        createTransaction = transaction
        send(CallOutgoingEvent.CreateSession(transaction))
    }

    private fun handleEvent(event: CallIncomingEvent) {
        when (event) {
            is CallIncomingEvent.Success -> {
                // A Success without a data id is ignored.
                val id = event.data?.id ?: return
                if (event.transaction != null && event.transaction == createTransaction) {
                    sessionId = id
                    val transaction = UUID.randomUUID().toString()
                    attachTransaction = transaction
                    send(CallOutgoingEvent.AttachPlugin(transaction, id))
                } else if (event.transaction != null && event.transaction == attachTransaction) {
                    pluginId = id
                    sendRegister()
                }
            }
            is CallIncomingEvent.Error ->
                if (event.transaction != null &&
                    (event.transaction == createTransaction || event.transaction == attachTransaction)) {
                    // Only errors answering this registration's create or attach end it; other
                    // errors belong to other requests.
                    reportError(event.error.reason)
                }
            is CallIncomingEvent.Event -> if (pluginId != null && event.sender == pluginId) {
                when (val message = event.pluginData.sipMessage) {
                    is SipIncomingMessage.Error -> reportError(message.error)
                    is SipIncomingMessage.Result -> handleResult(event, message.result)
                    else -> Unit
                }
            }
            is CallIncomingEvent.ConnectionLost -> if (createTransaction != null) {
                // Socket loss counts only mid-registration. onDisconnect is read before resetState
                // clears it, then called so the caller can start again.
                log("Socket lost whilst registering")
                val retry = onDisconnect
                resetState()
                retry?.invoke()
            }
            else -> Unit
        }
    }

    private fun sendRegister() {
        val transaction = UUID.randomUUID().toString()
        // The proxy passed to begin wins; otherwise the stored one is used, or an empty string.
        val proxy = outboundProxy ?: credentials.outboundProxy.orEmpty()
        log("Registering, helper of $masterId")
        send(
            CallOutgoingEvent.JanusMessage(
                transaction = transaction,
                sessionId = sessionId,
                handleId = pluginId,
                message = JanusOutgoingMessage.RegisterRequestBody(
                    type = masterId?.let { "helper" },
                    masterId = masterId,
                    username = "sip:${credentials.authUser}@${credentials.sipDomain}",
                    authUser = credentials.authUser.orEmpty(),
                    authDisplayNameUser = credentials.displayName.orEmpty(),
                    secret = credentials.sipPassword.orEmpty(),
                    proxy = "sip:${credentials.sipDomain}",
                    outboundProxy = proxy,
                    transaction = transaction,
                    headers = emptyMap()
                )
            )
        )
    }

    private fun handleResult(event: CallIncomingEvent.Event, result: SipIncomingResult) {
        when (result) {
            is SipIncomingResult.Registered -> {
                // A Registered result that arrives before both ids are known is ignored.
                val session = sessionId ?: return
                val plugin = pluginId ?: return
                log("Registered, master ${result.masterId}")
                // An incoming call waits for the plugin's offer through IncomingCallWaitJob. An
                // outgoing call gets its session details right away.
                if (onIncomingCall != null) {
                    scope.launch { IncomingCallWaitJob(this@RegistrationSignallingClientImpl, session, plugin, result).execute(this) }
                } else {
                    // The callback and details are captured before resetState clears them, and the
                    // suspend callback runs in its own coroutine.
                    val callback = sdpCallback
                    val details = sessionDetails(session, plugin, result)
                    resetState()
                    scope.launch { callback?.invoke(details) }
                }
            }
            is SipIncomingResult.IncomingCall -> {
                // An incoming call without a jsep SDP ends the registration as an error.
                val sdp = event.jsep?.sdp ?: return reportError("Incoming call without SDP")
                // The number is the user part of the SIP URI, for example "sip:1234@host" gives
                // "1234".
                incomingCallOffer = IncomingCallOffer(
                    number = result.username.removePrefix("sip:").substringBefore('@'),
                    callId = result.callId,
                    sdp = sdp,
                    username = result.username,
                    displayName = result.displayName,
                    callee = result.callee,
                    headers = result.headers
                )
            }
            is SipIncomingResult.RegistrationFailed -> reportError("${result.code} ${result.reason}")
            else -> Unit
        }
    }

    /** Called by IncomingCallWaitJob once the offer for the new registration is in. */
    fun handleIncomingCallRegistered(sessionId: Long, pluginId: Long, registered: SipIncomingResult.Registered) {
        // Nothing happens until the offer is in. onIncomingCall is read before resetState clears
        // it.
        val offer = incomingCallOffer ?: return
        val callback = onIncomingCall
        val details = sessionDetails(sessionId, pluginId, registered)
        resetState()
        callback?.invoke(IncomingCallData(offer, details))
    }

    /**
     * The last argument is 1 when registering without a master and 0 as a helper; for example,
     * register() with a null pluginId gives 1.
     */
    private fun sessionDetails(sessionId: Long, pluginId: Long, registered: SipIncomingResult.Registered) =
        SipSessionDetails(registered.masterId, sessionId, pluginId, if (masterId == null) 1 else 0)

    /**
     * onStateChange is read before the reset clears it, and it is always invoked with ERROR here.
     */
    fun reportError(reason: String) {
        Timber.tag(TAG).e("Registration failed: $reason")
        val callback = onStateChange
        resetState()
        callback?.invoke(CallOutcome.ERROR)
    }

    /** Forgets the registration in progress; the Janus session it made stays with its call. */
    fun resetState() {
        // masterId, outboundProxy and collectJob are left alone; the next begin overwrites the
        // first two.
        timeoutJob?.cancel()
        timeoutJob = null
        incomingCallOffer = null
        onStateChange = null
        onDisconnect = null
        onIncomingCall = null
        sdpCallback = null
        createTransaction = null
        attachTransaction = null
        sessionId = null
        pluginId = null
    }

    private fun send(event: CallOutgoingEvent) {
        // Sent like the call signalling's requests: without the "type" key.
        val payload = json.encodeToJsonElement<CallOutgoingEvent>(event).jsonObject.filter { (key, _) -> key != "type" }
        // The filtered object is encoded back to a JSON string and passed to socket.setToken.
        socket.setToken(json.encodeToJsonElement<Map<String, JsonElement>>(payload).toString())
    }

    private fun log(message: String) {
        Timber.tag(TAG).d(message)
    }

    private companion object {
        const val TAG = "CallRegistrationSignallingClient"
    }
}
