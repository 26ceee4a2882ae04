/*
 * The replacement for the servers the app talks to (the service's REST API and events websocket,
 * the Janus gateway, the room live-events websocket), on one loopback HTTPS port with a self-signed
 * certificate made at start. OkHttp's MockWebServer does the serving; a Dispatcher routes:
 *   /csl/ws/?token=…                 events websocket (Events)
 *   /csl/…                           REST API (Csl)
 *   any path, janus-protocol upgrade Janus websocket (Janus); the URLs handed out end in /ws/janus
 *   …/janus/info                     Janus info
 *   /live/<conferenceId>             room live-events websocket (Live)
 *   /control/<call>?…                the control calls below, for a server run alone
 * State is in memory (Store), seeded from seed.json; one server runs in a JVM at a time.
 *
 * For tests: val server = StubServer().start(); point the app's CSL host store at server.host and
 * trust server.clientCertificates (or use server.client()); play far ends with ring/answer/hangUp;
 * server.stop() at the end.
 */
package stubserver

import java.io.File
import java.net.InetAddress
import java.security.MessageDigest
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate

class StubServer(private val seed: File = File(System.getProperty("stubserver.seed", "stubs/server/seed.json"))) {
    private val web = MockWebServer()

    /** The self-signed certificate the server presents (for localhost and 127.0.0.1). */
    val certificate: HeldCertificate = HeldCertificate.Builder()
        .commonName("localhost").addSubjectAlternativeName("localhost").addSubjectAlternativeName("127.0.0.1").build()

    /** Trusts the server: OkHttpClient.Builder().sslSocketFactory(it.sslSocketFactory(), it.trustManager). */
    val clientCertificates: HandshakeCertificates = HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate).build()

    val port get() = web.port
    /** The value for the app's CSL host store. */
    val host get() = "localhost:$port"
    val baseUrl get() = "https://$host/csl/"
    val eventsUrl get() = "wss://$host/csl/ws/"
    val janusUrl get() = "wss://$host/ws/janus"

    /** How long access tokens last (shorten it to make the app refresh). */
    var tokenLifetime: Duration
        get() = Auth.lifetime
        set(value) { Auth.lifetime = value }

    /** Starts on the given loopback port (0: a free one), with the state freshly seeded. */
    fun start(port: Int = 0): StubServer {
        synchronized(Store) { Store.load(seed); Auth.reset(); Events.reset(); Live.reset(); Janus.reset() }
        web.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), false)
        web.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = synchronized(Store) { serve(request) }
        }
        web.start(InetAddress.getLoopbackAddress(), port)
        Auth.cslServer = host
        Janus.fingerprint = MessageDigest.getInstance("SHA-256").digest(certificate.certificate.encoded)
            .joinToString(":") { "%02X".format(it) }
        return this
    }

    fun stop() {
        synchronized(Store) { Events.reset(); Live.reset(); Janus.reset() }
        web.shutdown()
    }

    /** An OkHttp client that trusts this server. */
    fun client(): OkHttpClient = OkHttpClient.Builder()
        .sslSocketFactory(clientCertificates.sslSocketFactory(), clientCertificates.trustManager).build()

    private fun serve(r: RecordedRequest): MockResponse {
        val url = r.requestUrl!!
        val path = url.encodedPath
        val upgrade = r.getHeader("Upgrade").equals("websocket", true)
        return try {
            when {
                upgrade && r.getHeader("Sec-WebSocket-Protocol").orEmpty().contains("janus-protocol") ->
                    MockResponse().setHeader("Sec-WebSocket-Protocol", "janus-protocol")
                        .withWebSocketUpgrade(Janus.listener(Csl.bearer(r.getHeader("Authorization"))))
                upgrade && path.trimEnd('/') == "/csl/ws" && Csl.bearer("Bearer ${url.queryParameter("token")}").id in Events.down ->
                    json(503, obj("errorCode" to 2, "message" to "Service unavailable"))
                upgrade && path.trimEnd('/') == "/csl/ws" ->
                    MockResponse().withWebSocketUpgrade(Events.listener(Csl.bearer("Bearer ${url.queryParameter("token")}")))
                upgrade && path.startsWith("/live/") && Store.roomById(path.removePrefix("/live/")) != null ->
                    MockResponse().withWebSocketUpgrade(Live.listener(Store.roomById(path.removePrefix("/live/"))!!.conferenceId))
                path.trimEnd('/').endsWith("/janus/info") -> ok(obj("status" to "Available", "name" to "Janus stand-in", "plugins" to listOf("janus.plugin.sip")))
                path.startsWith("/csl/") -> Csl.serve(r, url, path.removePrefix("/csl/"))
                path.startsWith("/control/") -> ok(control(path.removePrefix("/control/")) { url.queryParameter(it) }.takeIf { it != Unit })
                else -> json(404, obj("errorCode" to 2, "message" to "Not found: $path"))
            }
        } catch (e: ApiError) {
            json(e.status, e.body)
        } catch (e: IllegalStateException) {
            json(400, obj("errorCode" to 2, "message" to e.message))
        }
    }

    private fun control(call: String, arg: (String) -> String?): Any? = when (call) {
        "ring" -> obj("callId" to ring(arg("user")!!, arg("from") ?: "+441130000999", arg("name") ?: "Caller"))
        "answer" -> answer(arg("call")!!)
        "hangup" -> hangUp(arg("call")!!)
        "reject" -> reject(arg("call")!!)
        "calls" -> calls().map { mapOf("id" to it.id, "from" to it.from, "to" to it.to, "answered" to it.answered, "infos" to it.infos, "held" to it.held) }
        "voicemail" -> leaveVoicemail(arg("user")!!, arg("from") ?: "+441130000999", arg("seconds")?.toLong() ?: 10)
        "message" -> sendMessage(arg("from")!!, arg("to")!!, arg("text")!!)
        "group-message" -> sendGroupMessage(arg("from")!!, arg("group")!!, arg("text")!!)
        "presence" -> setPresence(arg("user")!!, arg("presence")!!)
        "totp" -> obj("code" to totp(arg("user")!!))
        "events-down" -> eventsDown(arg("user")!!)
        "events-up" -> eventsUp(arg("user")!!)
        "events-opened" -> obj("opened" to eventsOpened(arg("user")!!))
        "keepalives" -> obj("keepalives" to keepalives(arg("user")!!))
        "janus-down" -> janusDown(arg("user")!!)
        else -> error("No control call $call")
    }

    // ---- control calls (usernames or user ids name the users) ----

    class CallInfo(val id: String, val from: String, val to: String, val answered: Boolean, val infos: List<String>, val held: Boolean = false,
                   /** The caller's latest SDP (its offer, or the offer of its last update). */
                   val fromSdp: String? = null)

    private fun user(name: String) = Store.users.values.firstOrNull { it.username == name || it.id == name } ?: error("No user $name")

    /** Rings the user from a far end the server plays; returns the call id. */
    fun ring(username: String, fromNumber: String = "+441130000999", displayName: String = "Caller") =
        synchronized(Store) { Janus.ring(user(username), fromNumber, displayName) }

    /** The far end the server plays answers the app user's call. */
    fun answer(callId: String) = synchronized(Store) { Janus.answer(callId) }

    /** The far end hangs up (or stops ringing). */
    fun hangUp(callId: String) = synchronized(Store) {
        val c = Janus.calls[callId] ?: error("No call $callId")
        if (c.answered != null) Janus.end(c, 200, "Session Terminated") else Janus.end(c, 487, "Request Terminated")
    }

    /** The far end declines the app user's call (busy). */
    fun reject(callId: String) = synchronized(Store) { Janus.end(Janus.calls[callId] ?: error("No call $callId"), 486, "Busy Here") }

    fun calls() = synchronized(Store) {
        Janus.calls.values.map { CallInfo(it.id, it.from.uri, it.to.uri, it.answered != null, it.infos.toList(), it.held, it.from.sdp) }
    }

    /** The data messages the push service took to the user's devices, newest last. */
    fun pushes(username: String) = synchronized(Store) { user(username).let { u -> Events.pushes.filter { it.first == u.id }.map { it.second } } }

    /** Leaves a voicemail and pushes the new unread count; returns its id. */
    fun leaveVoicemail(username: String, fromNumber: String, seconds: Long = 10) =
        synchronized(Store) { Csl.leaveVoicemail(user(username), fromNumber, seconds).id }

    /** A one-to-one chat message from one user to another, delivered as if sent through the REST API. */
    fun sendMessage(from: String, to: String, text: String) = synchronized(Store) { Csl.post(user(from), user(to), null, null, text).id }

    /** [from] posts [text] in the group [groupId], as if through the REST API; returns the message's id. */
    fun sendGroupMessage(from: String, groupId: String, text: String) = synchronized(Store) { Csl.post(user(from), null, Store.groups[groupId]!!, null, text).id }

    /**
     * A user asks for access to the owner's room, as if through the REST API; returns the request's id.
     * The request expires after [lifetime] (120 s, as the API's).
     */
    fun requestRoomAccess(username: String, owner: String, lifetime: Duration = Duration.ofSeconds(120)) =
        synchronized(Store) { Csl.requestAccess(user(username), Store.rooms[user(owner).id]!!, lifetime).id }

    /** The owner answers a request to join their room, as if through the REST API; false when it is gone or expired. */
    fun answerRoomAccess(owner: String, requestId: String, accept: Boolean) = synchronized(Store) {
        val r = Store.accessRequests[requestId]?.takeIf { it.room.owner.id == user(owner).id && it.expiry > Store.now() }
        r?.let { Csl.answerAccess(user(owner), it, accept) } != null
    }

    fun setPresence(username: String, presence: String) = synchronized(Store) { Csl.setPresence(user(username), presence) }

    /** The current TOTP code of a user with MFA on (or with a set-up pending). */
    fun totp(username: String) = synchronized(Store) {
        val u = user(username)
        Auth.totp(u.pendingTotpSecret ?: u.totpSecret ?: error("$username has no TOTP secret"))
    }

    /** The events socket goes down for the user: their open sockets are dropped and new ones refused until [eventsUp]. */
    fun eventsDown(username: String) = synchronized(Store) { Events.drop(user(username).id) }

    /** The events socket is back for the user. */
    fun eventsUp(username: String) = synchronized(Store) { Events.down -= user(username).id; Unit }

    /** The gateway fails the user's Janus sockets with a server error; the app's sessions wait to be claimed. */
    fun janusDown(username: String) = synchronized(Store) { Janus.drop(user(username)) }

    /** How many Janus keep-alives the user's sessions have sent. */
    fun keepalives(username: String) = synchronized(Store) { Janus.keepalives(user(username)) }

    /** How many events sockets the user has opened so far. */
    fun eventsOpened(username: String) = synchronized(Store) { Events.opened[user(username).id] ?: 0 }

    /**
     * A live event about a participant of the owner's room call that comes from media the server does
     * not carry (call_participant_talking, _muted, _video_muted, …), pushed on the room's live socket.
     */
    fun roomEvent(owner: String, participant: String, eventType: String) =
        synchronized(Store) { Live.emit(Store.rooms[user(owner).id]!!, eventType, user(participant)) }
}

/** Runs the server alone: args[0] is the port (default: a free one). */
fun main(args: Array<String>) {
    val server = StubServer().start(args.firstOrNull()?.toInt() ?: 0)
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Replacement server on https://${server.host}/ (CSL host store value: ${server.host})")
    println("REST ${server.baseUrl}  events ${server.eventsUrl}?token=…  Janus ${server.janusUrl}")
    println("Control: https://${server.host}/control/{ring?user=&from=&name=, answer?call=, hangup?call=, reject?call=, calls, voicemail?user=&from=&seconds=, message?from=&to=&text=, presence?user=&presence=, totp?user=}")
    Store.users.values.forEach { println("User ${it.username} / ${it.password}, extension ${it.extension}, MFA ${it.mfa}") }
    println(server.certificate.certificatePem())
    Thread.currentThread().join()
}
