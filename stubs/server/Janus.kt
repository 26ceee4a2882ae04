/*
 * Stand-in for the Janus WebRTC gateway with its SIP plugin (websocket, subprotocol janus-protocol)
 * and for the SIP network behind it. Core requests: create, claim, attach, detach, destroy,
 * keepalive, trickle, message. SIP plugin requests: register, call, accept, decline, hangup, hold,
 * unhold, update, transfer, info, message. Answers are Janus "success"/"ack"/"error" replies and
 * plugin events ({"sip": "event", "call_id": …, "result": {"event": "registered" | "calling" | …}}).
 * A call to a user registered here rings that user's sessions (and pushes INCOMING_CALL on the
 * events websocket); a call to a room or conference number is answered by a conference bridge;
 * any other far end is played by the server through StubServer's control calls. No media flows:
 * SDP answers are written from the offer.
 */
package stubserver

import java.security.SecureRandom
import java.time.Duration
import java.time.Instant
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object Janus {
    class Session(val id: Long, val user: User) { var ws: WebSocket? = null; var keepalives = 0 }
    class Handle(val id: Long, val session: Session) {
        var user: User? = null; var call: Call? = null
        /** The call this handle last handed on by a transfer (its hangup is then already done). */
        var transferred: Call? = null
    }

    /** One end of a call: an app's SIP handle, or a far end played by the server (handle null). */
    class Party(val user: User?, val uri: String, val name: String) {
        var handle: Handle? = null
        var sdp: String? = null
        val number get() = user?.extension ?: uri.removePrefix("sip:").substringBefore('@')
    }

    class Call(val id: String, val from: Party, var to: Party) {
        val started: Instant = Store.now()
        var answered: Instant? = null
        val ringing = mutableListOf<Handle>()
        var room: Room? = null
        /** INFO bodies (DTMF and the like) that reached a far end played by the server. */
        val infos = mutableListOf<String>()
        /** Whether one side has put the call on hold (SIP hold / unhold). */
        var held = false
        fun peer(h: Handle) = if (from.handle === h) to else from
        fun own(h: Handle) = if (from.handle === h) from else to
    }

    private val random = SecureRandom()
    private val timer = Timer(true)
    private val sessions = mutableMapOf<Long, Session>()
    private val handles = mutableMapOf<Long, Handle>()
    val calls = linkedMapOf<String, Call>()
    /** SHA-256 fingerprint of the server's certificate, written into SDP answers. */
    var fingerprint = ""

    fun reset() {
        sessions.values.forEach { it.ws?.close(1001, "Server stopping") }
        sessions.clear(); handles.clear(); calls.clear()
    }

    /** The gateway fails the user's sockets (a server error); the sessions stay, to be claimed on a new socket. */
    fun drop(u: User) = sessions.values.filter { it.user === u }.mapNotNull { it.ws }.distinct().forEach { it.close(1011, "Internal error") }

    /** How many keep-alives the user's sessions have sent. */
    fun keepalives(u: User) = sessions.values.filter { it.user === u }.sumOf { it.keepalives }

    private fun newId() = random.nextLong() and 0xffffffffffffL

    fun listener(user: User) = object : WebSocketListener() {
        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(Store) { request(webSocket, user, text) }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            onFailure(webSocket, IllegalStateException(), null)
        }

        /**
         * Sessions outlive their socket until claimed on a new one, but their handles stop ringing: a call
         * that then rings nobody, and no new handle of the callee's within two seconds, ends.
         */
        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(Store) {
            val gone = sessions.values.filter { it.ws === webSocket }.onEach { it.ws = null }
            handles.values.filter { it.session in gone && it.call?.ringing?.contains(it) == true }.forEach { h ->
                val c = h.call!!.also { it.ringing -= h }
                h.call = null
                if (c.ringing.isEmpty()) timer.schedule(2000) {
                    synchronized(Store) { if (calls[c.id] === c && c.ringing.isEmpty() && c.answered == null) end(c, 480, reason(480)) }
                }
            }
        }
    }

    private fun request(ws: WebSocket, user: User, text: String): Unit {
        val m = Json.parseToJsonElement(text).jsonObject
        val tx = m.str("transaction")
        fun reply(vararg p: Pair<String, Any?>) { ws.send(obj("transaction" to tx, *p).toString()) }
        fun error(code: Int, reason: String) = reply("janus" to "error", "error" to mapOf("code" to code, "reason" to reason))
        if (m.str("janus") == "create") {
            val s = Session(newId(), user).also { it.ws = ws; sessions[it.id] = it }
            return reply("janus" to "success", "data" to mapOf("id" to s.id))
        }
        val s = sessions[m.str("session_id")?.toLongOrNull()]?.takeIf { it.user === user }
            ?: return error(458, "No such session ${m.str("session_id")}")
        val h = handles[m.str("handle_id")?.toLongOrNull()]?.takeIf { it.session === s }
        when (m.str("janus")) {
            "claim" -> { s.ws = ws; reply("janus" to "success", "session_id" to s.id) }
            "keepalive" -> { s.keepalives++; reply("janus" to "ack", "session_id" to s.id) }
            "trickle" -> reply("janus" to "ack", "session_id" to s.id)
            "attach" -> {
                if (m.str("plugin") != "janus.plugin.sip") return error(460, "No such plugin '${m.str("plugin")}'")
                val handle = Handle(newId(), s).also { handles[it.id] = it }
                reply("janus" to "success", "session_id" to s.id, "data" to mapOf("id" to handle.id))
            }
            "detach" -> {
                h ?: return error(459, "No such handle")
                h.call?.let { end(it, 200, "Session Terminated") }
                handles.remove(h.id)
                reply("janus" to "success", "session_id" to s.id)
            }
            "destroy" -> {
                handles.values.filter { it.session === s }.forEach { hd -> hd.call?.let { end(it, 200, "Session Terminated") } }
                handles.values.removeAll { it.session === s }
                sessions.remove(s.id)
                reply("janus" to "success", "session_id" to s.id)
            }
            "message" -> {
                h ?: return error(459, "No such handle ${m.str("handle_id")}")
                reply("janus" to "ack", "session_id" to s.id)
                sip(h, m.obj("body") ?: JsonObject(emptyMap()), m.obj("jsep"), tx)
            }
            else -> error(453, "Unknown request '${m.str("janus")}'")
        }
    }

    // ---- plugin events ----

    private fun event(h: Handle, result: Map<String, Any?>?, callId: String? = null, tx: String? = null,
                      jsep: String? = null, jsepType: String = "answer", error: Pair<Int, String>? = null) {
        val data = mutableMapOf<String, Any?>("sip" to "event")
        callId?.let { data["call_id"] = it }
        if (error != null) { data["error_code"] = error.first; data["error"] = error.second } else data["result"] = result
        val msg = mutableMapOf<String, Any?>("janus" to "event", "session_id" to h.session.id, "sender" to h.id,
                                             "plugindata" to mapOf("plugin" to "janus.plugin.sip", "data" to data))
        tx?.let { msg["transaction"] = it }
        jsep?.let { msg["jsep"] = mapOf("type" to jsepType, "sdp" to it) }
        h.session.ws?.send(j(msg).toString())
    }

    private fun res(event: String, vararg p: Pair<String, Any?>) = mapOf("event" to event, *p)

    private fun sip(h: Handle, body: JsonObject, jsep: JsonObject?, tx: String?) {
        val c = h.call
        fun fail(code: Int, text: String) = event(h, null, c?.id, tx, error = code to text)
        when (body.str("request")) {
            "register" -> register(h, body, tx)
            "call" -> {
                val me = h.user ?: return fail(443, "Wrong state (not registered)")
                if (c != null) return fail(445, "Wrong state (already in a call)")
                val id = body.str("call_id") ?: tx ?: newId().toString()
                val call = Call(id, Party(me, me.sipUri, me.name).also { it.handle = h; it.sdp = jsep?.str("sdp") }, Party(null, "", ""))
                h.call = call
                calls[id] = call
                event(h, res("calling", "call_id" to id), id, tx)
                connect(call, body.str("uri") ?: return end(call, 400, "Missing uri"), body.obj("headers")?.str("X-BWRoomID"))
            }
            "accept" -> {
                if (c == null || h !in c.ringing) return fail(447, "Wrong state (no incoming call)")
                c.ringing -= h
                c.to.handle = h
                c.to.sdp = jsep?.str("sdp")
                event(h, res("accepted", "call_id" to c.id), c.id, tx)
                accepted(c)
            }
            "decline" -> {
                if (c == null || h !in c.ringing) return fail(447, "Wrong state (no incoming call)")
                val code = body.int("code") ?: 486
                event(h, res("declining", "code" to code, "call_id" to c.id), c.id, tx)
                c.ringing -= h
                hangupEvent(h, c, code, reason(code))
                if (c.ringing.isEmpty()) end(c, code, reason(code))
            }
            "hangup" -> {
                // A call handed on by a transfer has already been hung up here: the app's own hangup
                // for it is acknowledged.
                if (c == null && h.transferred != null) {
                    return event(h, res("hangingup"), h.transferred!!.id, tx).also { h.transferred = null }
                }
                // A call still ringing this handle is not its call to hang up (it is declined), as in Janus.
                if (c == null || h in c.ringing) return fail(446, "Wrong state (no call)")
                event(h, res("hangingup"), c.id, tx)
                end(c, if (c.answered != null) 200 else 487, if (c.answered != null) "Session Terminated" else "Request Terminated")
            }
            "hold", "unhold" -> {
                if (c?.answered == null) return fail(446, "Wrong state (no call)")
                val hold = body.str("request") == "hold"
                c.held = hold
                event(h, res(if (hold) "holding" else "resuming"), c.id, tx)
                val own = c.own(h)
                c.peer(h).handle?.let {
                    event(it, res("updatingcall", "username" to own.uri, "call_id" to c.id, "displayname" to own.name, "callee" to c.peer(h).uri),
                          c.id, jsep = direction(own.sdp, if (hold) "sendonly" else "sendrecv"), jsepType = "offer")
                }
            }
            "update" -> {
                if (c?.answered == null) return fail(446, "Wrong state (no call)")
                event(h, res("updating"), c.id, tx)
                val sdp = jsep?.str("sdp") ?: return
                val own = c.own(h).also { it.sdp = sdp }
                val peer = c.peer(h).handle
                when {
                    peer == null -> event(h, res("updated", "call_id" to c.id), c.id, jsep = answerSdp(sdp))
                    jsep.str("type") == "answer" -> event(peer, res("updated", "call_id" to c.id), c.id, jsep = sdp)
                    else -> event(peer, res("updatingcall", "username" to own.uri, "call_id" to c.id, "displayname" to own.name,
                                            "callee" to c.peer(h).uri), c.id, jsep = sdp, jsepType = "offer")
                }
            }
            "transfer" -> {
                if (c?.answered == null) return fail(446, "Wrong state (no call)")
                event(h, res("transferring", "call_id" to c.id), c.id, tx)
                transfer(h, c, body.str("uri")!!, body.str("replace"))
            }
            "info" -> {
                if (c?.answered == null) return fail(446, "Wrong state (no call)")
                val content = body.str("content").orEmpty()
                c.peer(h).handle?.let {
                    event(it, res("info", "sender" to c.own(h).uri, "type" to body.str("type"), "content" to content, "headers" to emptyMap<String, String>()), c.id)
                } ?: c.infos.add(content)
            }
            "message" -> Unit
            else -> fail(440, "Unknown request '${body.str("request")}'")
        }
    }

    private fun register(h: Handle, body: JsonObject, tx: String?) {
        val master = handles[body.str("master_id")?.toLongOrNull()]
        val u = if (body.str("type") == "helper") master?.user
        else h.session.user.takeIf { body.str("username") == it.sipUri && body.str("secret") == it.sipPassword }
        event(h, res("registering"), tx = tx)
        if (u == null) {
            return event(h, res("registration_failed", "code" to 403, "reason" to "Forbidden", "headers" to mapOf("TURN" to "")), tx = tx)
        }
        h.user = u
        event(h, res("registered", "username" to u.sipUri, "register_sent" to true, "master_id" to (master?.id ?: h.id)), tx = tx)
        calls.values.filter { c -> c.answered == null && c.to.user === u && c.ringing.none { it.session === h.session } }
            .firstOrNull()?.let { if (h.call == null) ring(it, h) }
    }

    /** The user's handles on an open socket. */
    private fun live(u: User) = handles.values.filter { it.user === u && it.session.ws != null }

    /** Handles of the user free to ring, one per session (a session with a free handle rings once). */
    private fun freeHandles(u: User) = live(u).filter { it.call == null }.distinctBy { it.session }

    private fun ring(c: Call, h: Handle) {
        c.ringing += h
        h.call = c
        event(h, res("incomingcall", "username" to c.from.uri, "displayname" to c.from.name, "callee" to c.to.uri,
                     "call_id" to c.id, "headers" to emptyMap<String, String>()), c.id, jsep = c.from.sdp ?: offerSdp(), jsepType = "offer")
    }

    /** Routes the caller of c to uri: a room or conference bridge, a user here, or a far end played by the server. */
    private fun connect(c: Call, uri: String, roomId: String? = null, hops: Int = 0) {
        val address = uri.removePrefix("sip:").substringBefore('@').substringBefore(';')
        val room = roomId?.let(Store::roomById) ?: Store.rooms.values.firstOrNull { address == it.dialIn || address == it.conferenceId }
        val target = if (room != null || address.startsWith("conf-")) null else Store.userByAddress(uri)
        c.to = Party(target, target?.sipUri ?: if (uri.startsWith("sip:")) uri else "sip:$address@${Store.domain}", target?.name ?: room?.name ?: address)
        c.room = room
        val forward = { kind: String -> target?.forwarding?.get(kind)?.takeIf { it.active && !it.number.isNullOrEmpty() && hops < 3 } }
        when {
            room != null || address.startsWith("conf-") -> {
                val contact = "<sip:${room?.conferenceId ?: address}@${Store.domain}>"
                if (room != null) {
                    c.from.user?.let {
                        if (room.inCall.isEmpty()) Live.emit(room, "call_started")
                        room.inCall += it.id
                        it.recentRooms[room.owner.id] = Store.now() to "CONFERENCE"
                        Live.emit(room, "call_participant_joined", it)
                    }
                }
                accepted(c, mapOf("x-gamma-conf-contact" to contact))
            }
            target == null -> progress(c)
            forward("always") != null -> connect(c, forward("always")!!.number!!, hops = hops + 1)
            target.dnd -> end(c, 486, reason(486))
            else -> {
                Events.send(target.id, "INCOMING_CALL", obj("callId" to c.id, "callingNumber" to c.from.number, "displayName" to c.from.name,
                                                            "kamailioInstance" to "sip:${Auth.cslServer};transport=ws"))
                val free = freeHandles(target)
                val registered = live(target).isNotEmpty()
                when {
                    free.isNotEmpty() -> { free.forEach { ring(c, it) }; progress(c) }
                    registered && forward("busy") != null -> connect(c, forward("busy")!!.number!!, hops = hops + 1)
                    // Every handle is in a call: the app, told of the call on the events socket, registers a
                    // helper handle for it (call waiting), which register() rings.
                    registered -> progress(c)
                    forward("not-reachable") != null -> connect(c, forward("not-reachable")!!.number!!, hops = hops + 1)
                    else -> progress(c)
                }
            }
        }
    }

    private fun progress(c: Call) {
        c.from.handle?.let {
            event(it, res("proceeding", "code" to 180), c.id)
            event(it, res("ringing"), c.id)
        }
    }

    /** The callee answered: the caller gets the answer SDP, other ringing handles stop. */
    private fun accepted(c: Call, headers: Map<String, String> = emptyMap()) {
        c.answered = Store.now()
        c.ringing.forEach { hangupEvent(it, c, 200, "Call completed elsewhere", "SIP;cause=200;text=\"Call completed elsewhere\"") }
        c.ringing.clear()
        c.from.handle?.let {
            event(it, res("accepted", "username" to c.to.uri, "headers" to headers), c.id, jsep = c.to.sdp ?: answerSdp(c.from.sdp))
        }
    }

    private fun hangupEvent(h: Handle, c: Call, code: Int, reason: String, reasonHeader: String? = null) {
        event(h, res("hangup", "code" to code, "reason" to reason, "reason_header" to reasonHeader), c.id)
        if (h.call === c) h.call = null
    }

    private fun reason(code: Int) = when (code) {
        486 -> "Busy Here"; 603 -> "Decline"; 487 -> "Request Terminated"; 480 -> "Temporarily Unavailable"
        else -> "Session Terminated"
    }

    /** Ends c for everyone in it and writes it into both users' call history. */
    fun end(c: Call, code: Int, reason: String) {
        (listOfNotNull(c.from.handle, c.to.handle) + c.ringing).forEach { hangupEvent(it, c, code, reason) }
        c.ringing.clear()
        calls.remove(c.id)
        val at = c.started.toString()
        val seconds = c.answered?.let { Duration.between(it, Store.now()).seconds } ?: 0
        c.from.user?.calls?.add(CallLog(number = c.to.number, name = c.to.name, direction = "OUTGOING", answered = c.answered != null,
                                        at = at, seconds = seconds, contactId = c.to.user?.id))
        c.to.user?.calls?.add(CallLog(number = c.from.number, name = c.from.name, direction = "INCOMING", answered = c.answered != null,
                                      at = at, seconds = seconds, contactId = c.from.user?.id))
        val room = c.room ?: return
        c.from.user?.let {
            room.inCall -= it.id
            Live.emit(room, "call_participant_hungup", it)
            if (room.inCall.isEmpty()) Live.emit(room, "call_ended")
        }
    }

    /** Blind transfer (the peer is routed to uri) or attended (the peer is joined to the peer of call replace). */
    private fun transfer(h: Handle, c: Call, uri: String, replace: String?) {
        val other = replace?.let { calls[it] }?.takeIf { it !== c }
        // The call replaced is the transferring user's other call, on whichever of their sessions it runs.
        val otherMine = other?.let { o -> listOfNotNull(o.from.handle, o.to.handle).firstOrNull { it.session.user === h.session.user } }
        val peer = c.peer(h)
        hangupEvent(h, c, 200, "Call transferred")
        h.transferred = c
        calls.remove(c.id)
        val moved = Call(c.id, peer, Party(null, "", "")).also { calls[it.id] = it; peer.handle?.call = it }
        if (other == null || otherMine == null) return connect(moved, uri)
        hangupEvent(otherMine, other, 200, "Call transferred")
        otherMine.transferred = other
        calls.remove(other.id)
        moved.to = other.peer(otherMine).also { it.handle?.call = moved }
        moved.answered = Store.now()
    }

    // ---- control: a far end played by the server ----

    fun ring(u: User, from: String, name: String): String {
        val c = Call(newId().toString(), Party(null, "sip:$from@${Store.domain}", name).also { it.sdp = offerSdp() }, Party(null, "", ""))
        calls[c.id] = c
        connect(c, u.sipUri)
        return c.id
    }

    fun answer(id: String) {
        val c = calls[id]?.takeIf { it.answered == null && it.to.handle == null && it.to.user == null } ?: error("No call $id ringing a far end")
        c.to.sdp = answerSdp(c.from.sdp)
        accepted(c)
    }

    // ---- SDP ----

    private val directions = mapOf("a=sendrecv" to "a=sendrecv", "a=sendonly" to "a=recvonly", "a=recvonly" to "a=sendonly", "a=inactive" to "a=inactive")

    fun offerSdp() = listOf("v=0", "o=- ${newId()} 2 IN IP4 127.0.0.1", "s=-", "t=0 0", "a=group:BUNDLE 0",
        "m=audio 9 UDP/TLS/RTP/SAVPF 111 0", "c=IN IP4 0.0.0.0", ice(), "a=fingerprint:sha-256 $fingerprint",
        "a=setup:actpass", "a=mid:0", "a=sendrecv", "a=rtcp-mux", "a=rtpmap:111 opus/48000/2", "a=rtpmap:0 PCMU/8000")
        .joinToString("\r\n", postfix = "\r\n")

    /**
     * An answer to offer: each media section takes the offer's first codec, with the offer's
     * telephone-event at that codec's clock rate (for DTMF), and the opposite direction.
     */
    fun answerSdp(offer: String?): String {
        val sections = (offer ?: offerSdp()).split(Regex("\r?\n(?=m=)")).drop(1).map { it.lines().map(String::trim) }
        val mids = sections.mapIndexed { i, l -> l.firstOrNull { it.startsWith("a=mid:") }?.substringAfter(':') ?: "$i" }
        val head = listOf("v=0", "o=- ${newId()} 2 IN IP4 127.0.0.1", "s=-", "t=0 0", "a=group:BUNDLE ${mids.joinToString(" ")}")
        return (head + sections.flatMapIndexed { i, l ->
            val m = l[0].removePrefix("m=").split(" ")
            val pt = m.getOrElse(3) { "0" }
            val codec = l.firstOrNull { it.startsWith("a=rtpmap:$pt ") }
            val rate = codec?.split("/")?.getOrNull(1) ?: "8000"
            val dtmf = l.firstOrNull { it.startsWith("a=rtpmap:") && it.endsWith(" telephone-event/$rate") }
            val dtmfPt = dtmf?.substringAfter(':')?.substringBefore(' ')?.let { " $it" }.orEmpty()
            listOfNotNull("m=${m[0]} 9 ${m.getOrElse(2) { "UDP/TLS/RTP/SAVPF" }} $pt$dtmfPt", "c=IN IP4 0.0.0.0", ice(),
                "a=fingerprint:sha-256 $fingerprint", "a=setup:active", "a=mid:${mids[i]}",
                directions[l.firstOrNull { it in directions }] ?: "a=sendrecv", "a=rtcp-mux", codec, dtmf)
        }).joinToString("\r\n", postfix = "\r\n")
    }

    private fun ice() = "a=ice-ufrag:${newId().toString(36).take(8)}\r\na=ice-pwd:${newId().toString(36)}${newId().toString(36)}"

    private fun direction(sdp: String?, dir: String) = (sdp ?: offerSdp()).replace(Regex("a=(sendrecv|sendonly|recvonly|inactive)"), "a=$dir")
}
