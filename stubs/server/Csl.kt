/*
 * Stand-in for the service's REST API under https://<host>/csl/: the endpoints the app's Retrofit
 * interfaces declare (CslAuthApi, MfaApi, CslTokenApi, StatusApi, UserApi, CallRemoteApi,
 * CallSettingsApi, FavoritesApi, SearchApi, RemoteChatByUserApi, RemoteChatHistoryApi, GroupApi,
 * RoomApi). Each route names the X-ApiVersion its interface sends; a request must carry exactly
 * that one. Errors carry the errorCode/message bodies the app's ApiErrorBodySerializer maps.
 */
package stubserver

import java.net.URLDecoder
import java.time.Duration
import java.time.Instant
import java.util.Base64
import java.util.UUID
import kotlin.math.sin
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class Req(val request: RecordedRequest, val url: HttpUrl) {
    lateinit var me: User
    val body: JsonObject by lazy { Json.parseToJsonElement(request.body.readUtf8().ifEmpty { "{}" }).jsonObject }
    fun query(name: String) = url.queryParameter(name)
}

class ApiError(val status: Int, val body: JsonObject) : Exception()

fun fail(status: Int, errorCode: Int, message: String, vararg extra: Pair<String, Any?>): Nothing =
    throw ApiError(status, obj("errorCode" to errorCode, "message" to message, *extra))

fun json(status: Int, body: Any?) = MockResponse().setResponseCode(status)
    .setHeader("Content-Type", "application/json").setBody(j(body).toString())

fun ok(body: Any?) = json(200, body)
fun noContent() = MockResponse().setResponseCode(204)

object Csl {
    private class Route(val method: String, val path: Regex, val version: String?, val open: Boolean,
                        val handle: Req.(List<String>) -> MockResponse)

    private val routes = mutableListOf<Route>()

    private fun on(method: String, path: String, version: String? = null, open: Boolean = false,
                   handle: Req.(List<String>) -> MockResponse) {
        routes += Route(method, Regex(path.replace(Regex("\\{\\w+}"), "([^/]+)")), version, open, handle)
    }

    /** Answers one request to /csl/… (path is the part after /csl/). */
    fun serve(request: RecordedRequest, url: HttpUrl, path: String): MockResponse = try {
        val p = path.trimEnd('/')
        val matching = routes.filter { it.path.matches(p) }
        val route = matching.firstOrNull { it.method == request.method } ?: fail(
            if (matching.isEmpty()) 404 else 405, 2, "No route for ${request.method} /csl/$p")
        if (request.getHeader("X-ApiVersion") != route.version) {
            fail(400, 2, "Unsupported X-ApiVersion ${request.getHeader("X-ApiVersion")} for /csl/$p")
        }
        val req = Req(request, url)
        if (!route.open) req.me = bearer(request.getHeader("Authorization"))
        // Path segments are not form data: a '+' there is the phone number's own.
        route.handle(req, route.path.matchEntire(p)!!.groupValues.drop(1).map { URLDecoder.decode(it.replace("+", "%2B"), "UTF-8") })
    } catch (e: ApiError) {
        json(e.status, e.body)
    } catch (e: Exception) {
        System.err.println("Replacement server: ${request.method} /csl/$path: $e")
        json(400, obj("errorCode" to 2, "message" to "The body provided is invalid: ${e.message}"))
    }

    fun bearer(header: String?): User {
        val token = header?.removePrefix("Bearer ")?.takeIf { it.isNotBlank() } ?: fail(401, 12, "Missing token")
        val (user, code) = Auth.verify(token)
        return user ?: fail(401, code, if (code == 11) "Expired token" else "Invalid token")
    }

    private fun Req.other(id: String) = Store.user(id) ?: fail(404, 2, "No user $id")
    private fun instant(s: String?) = s?.let(Instant::parse)

    /**
     * One page of items, newest first: those older than oldestModified, or the ones just newer than
     * latestModified; next names the following page, if any.
     */
    private fun <T> Req.page(items: List<T>, limit: Int = 20, time: (T) -> Instant): Pair<List<T>, String?> {
        val newer = instant(query("latestModified"))
        val older = instant(query("oldestModified"))
        val sorted = items.sortedByDescending(time)
        val page = when {
            newer != null -> sorted.filter { time(it) > newer }.takeLast(limit)
            older != null -> sorted.filter { time(it) < older }.take(limit)
            else -> sorted.take(limit)
        }
        val next = when {
            page.isEmpty() -> null
            newer != null && sorted.any { time(it) > time(page.first()) } ->
                url.newBuilder().setQueryParameter("latestModified", time(page.first()).toString()).build().toString()
            newer == null && sorted.any { time(it) < time(page.last()) } ->
                url.newBuilder().setQueryParameter("oldestModified", time(page.last()).toString()).build().toString()
            else -> null
        }
        return page to next
    }

    // ---- chat, groups and rooms: shared by REST and the control calls ----

    /** Stores a chat message and pushes it to the users it concerns. */
    fun post(from: User, to: User?, group: Group?, room: Room?, text: String): Msg {
        val m = Msg(from.id, to?.id, group?.id ?: room?.id, text)
        Store.messages += m
        when {
            to != null -> Events.send(to.id, "CHAT", obj("sender" to contact(from), "message" to message(m), "recipientId" to to.id))
            group != null -> { group.updated = m.time; groupEvent(group.members, group.id, group.name, "group", from, m) }
            room != null -> {
                room.updated = m.time
                groupEvent(room.participants + room.owner.id, room.id, room.name, "room", from, m)
                Live.emit(room, "chat_message_sent", null, mapOf("message" to mapOf(
                    "ID" to m.id, "created" to m.time.toEpochMilli(), "updated" to m.time.toEpochMilli(),
                    "conferenceID" to room.conferenceId, "sentBy" to Live.participant(from), "content" to text)))
            }
        }
        return m
    }

    private fun groupEvent(members: Collection<String>, id: String, name: String, type: String, from: User, m: Msg) {
        val payload = obj("id" to m.id, "createdDate" to m.time, "updatedDate" to m.time,
                          "group" to mapOf("id" to id, "name" to name, "type" to type),
                          "sender" to contact(from), "event" to groupEventFrame(m))
        members.filter { it != from.id || m.action != null }.forEach { Events.send(it, "GROUP_EVENT", payload) }
    }

    private fun membership(g: Group, by: User, person: User, action: String, notify: Collection<String>) {
        val m = Msg(by.id, null, g.id, person = person.id, action = action)
        Store.messages += m
        g.updated = m.time
        groupEvent(notify, g.id, g.name, "group", by, m)
    }

    /** [me] asks the owner of [room] to let them in; the request expires after [lifetime] (120 s). */
    fun requestAccess(me: User, room: Room, lifetime: Duration = Duration.ofSeconds(120)): AccessRequest {
        val r = AccessRequest(UUID.randomUUID().toString(), room, me, Store.now().plus(lifetime))
        Store.accessRequests[r.id] = r
        Events.send(room.owner.id, "ROOM_ACCESS_REQUEST", obj("person" to contact(me), "roomId" to room.id,
            "expiryDate" to r.expiry, "access_request_response" to mapOf("href" to "room/${room.id}/access/${r.id}")))
        Live.emit(room, "conference_participant_pending", me)
        return r
    }

    /** [me], the room's owner, lets the requester of [r] in or turns them away. */
    fun answerAccess(me: User, r: AccessRequest, accept: Boolean) {
        Store.accessRequests.remove(r.id)
        if (accept) {
            r.room.allowed += r.requester.id
            Events.send(r.requester.id, "ROOM_ACCESS_REQUEST_ACCEPTED", obj("owner" to contact(me)))
        } else {
            Events.send(r.requester.id, "ROOM_ACCESS_REQUEST_REJECTED", obj("owner" to contact(me)))
            Live.emit(r.room, "conference_participant_denied", r.requester)
        }
    }

    private fun roomMembership(room: Room, u: User, action: String) {
        val m = Msg(u.id, null, room.id, person = u.id, action = action)
        Store.messages += m
        groupEvent(room.participants + room.owner.id + u.id, room.id, room.name, "room", u, m)
    }

    private fun Req.groupOf(id: String) =
        Store.groups[id]?.takeIf { me.id in it.members } ?: fail(404, 2, "Group $id not found")

    /** JoinRoomRS */
    private fun Req.joinRoom(room: Room): MockResponse {
        if (room.locked && me.id != room.owner.id && me.id !in room.allowed) {
            fail(403, 2, "You must request permission to join this room",
                 "request_access" to "person/${room.owner.id}/room/request_access")
        }
        if (room.participants.add(me.id)) {
            roomMembership(room, me, "joined")
            Live.emit(room, "conference_participant_joined", me)
        }
        room.updated = Store.now()
        me.recentRooms[room.owner.id] = Store.now() to "ROOM"
        val host = Auth.cslServer
        return ok(obj(
            "id" to room.id, "name" to room.name,
            "owner" to contact(room.owner), "roomLocked" to room.locked,
            "createdDate" to room.created, "updatedDate" to room.updated,
            "participants" to room.participants.mapNotNull(Store::user).map {
                mapOf("person" to contact(it), "state" to if (it.id in room.inCall) "in_call" else "joined",
                      "isOwner" to (it.id == room.owner.id))
            },
            // ConferenceMeta is polymorphic: the app's Json (useArrayPolymorphism) reads ["type", {...}].
            "conferenceMeta" to listOf("missionlabs", mapOf(
                "roomId" to room.id, "confDialInNumber" to room.dialIn,
                "conferenceId" to room.conferenceId, "participantId" to "p-${me.id}",
                "updatesUrl" to "wss://$host/live/${room.conferenceId}")),
        ))
    }

    private fun Req.leaveRoom(room: Room): MockResponse {
        if (room.participants.remove(me.id)) {
            roomMembership(room, me, "left")
            Live.emit(room, "conference_participant_exited", me)
        }
        return noContent()
    }

    /** A short WAV (8 kHz, 16-bit mono) of a quiet tone lasting the message's length, base64. */
    private fun wav(seconds: Long): String {
        val samples = (seconds.coerceIn(1, 60) * 8000).toInt()
        val data = java.nio.ByteBuffer.allocate(44 + samples * 2).order(java.nio.ByteOrder.LITTLE_ENDIAN)
        data.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray())
            .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(16000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        repeat(samples) { data.putShort((2000 * sin(2 * Math.PI * 440 * it / 8000)).toInt().toShort()) }
        return Base64.getEncoder().encodeToString(data.array())
    }

    private fun unreadVoicemails(u: User) = u.voicemails.count { !it.read }

    /** Adds a voicemail for u and pushes the new unread count. */
    fun leaveVoicemail(u: User, from: String, seconds: Long): Voicemail {
        val vm = Voicemail(UUID.randomUUID().toString(), from, seconds, false, Store.now().toString())
        u.voicemails += vm
        Events.send(u.id, "VOICEMAIL_INCREASE", mapOf("voicemail" to unreadVoicemails(u)))
        return vm
    }

    fun setPresence(u: User, presence: String) {
        u.presence = presence
        Events.presenceChanged(u)
    }

    private fun Req.entry(id: String) = me.contacts.firstOrNull { it.contactId == id }

    private fun Req.favorite(e: Entry) = obj(
        "contactListOwner" to me.id, "createdDate" to e.created, "lastUpdated" to e.updated, "state" to e.state,
        "contact" to (e.external?.let(::contact) ?: contact(Store.user(e.contactId)!!)))

    private fun Req.external(x: External) {
        x.firstName = body.str("firstName")!!; x.lastName = body.str("lastName")!!; x.phone = body.str("phone")!!
        x.emailAddress = body.str("emailAddress"); x.company = body.str("company")
        x.extension = body.str("extension"); x.mobile = body.str("mobile")
    }

    private fun callLog(me: User, c: CallLog): JsonObject {
        val start = Instant.parse(c.at)
        return obj("id" to c.id, "direction" to c.direction, "status" to if (c.answered) "ANSWERED" else "UNANSWERED",
                   "number" to c.number, "name" to c.name, "startTime" to start, "endTime" to start.plusSeconds(c.seconds),
                   "contact" to (Store.user(c.contactId)?.let(::contact) ?: me.contacts.firstOrNull {
                       it.external?.phone == c.number && it.state == "ADDED" }?.external?.let(::contact)))
    }

    /** RemoteMessageContactGroup: a message with the other party of a 1:1 chat or the sender and group. */
    private fun Req.conversationItem(m: Msg): JsonObject {
        val g = Store.groups[m.group]
        val person = if (g != null) Store.user(m.from)!! else Store.user(if (m.from == me.id) m.to else m.from)!!
        return if (g != null) obj("message" to message(m), "person" to contact(person), "group" to group(g))
        else obj("message" to message(m), "person" to contact(person))
    }

    private fun Req.visible(m: Msg) = m.action == null &&
        ((m.to != null && me.id in listOf(m.from, m.to)) || Store.groups[m.group]?.members?.contains(me.id) == true)

    private fun forwarding(u: User, kind: String) = u.forwarding[kind]!!.let {
        if (kind == "no-answer") obj("active" to it.active, "forwardToPhoneNumber" to it.number, "numberOfRings" to it.rings)
        else obj("active" to it.active, "forwardToPhoneNumber" to it.number)
    }

    init {
        // ---- sign-in ----
        on("POST", "authenticate", "2", open = true) {
            // Credentials the hash does not match may be an account not yet migrated: the service
            // names the legacy sign-in, which tells invalid credentials (13) apart.
            fun legacy(): Nothing = fail(401, 17, "Unknown authentication error", "fallback" to mapOf("href" to "authenticate/legacy"))
            val u = Store.users.values.firstOrNull { it.username.equals(body.str("username"), true) } ?: legacy()
            if (u.failedLogins >= 5) fail(423, 2, "Account locked after too many failed attempts")
            if (u.legacy) legacy()
            if (!md5(u.password).equals(body.str("passwordHash"), true)) {
                u.failedLogins++
                legacy()
            }
            when (u.mfa) {
                "required" -> fail(401, 33, "TOTP registration required",
                    "fallback" to mapOf("href" to "authenticate/totp/register", "totpToken" to Auth.setupToken(u)))
                "on" -> when {
                    // Signing in again right after the MFA set-up: the set-up token stands for the code once.
                    Auth.useSetupToken(request.getHeader("Authorization")?.removePrefix("Bearer ").orEmpty(), u) -> {}
                    body.str("totp") == null -> fail(401, 34, "TOTP code required")
                    !Auth.totpValid(u.totpSecret!!, body.str("totp")) -> { u.failedLogins++; fail(401, 36, "Invalid TOTP code") }
                }
            }
            u.failedLogins = 0
            ok(Auth.issue(u, body.obj("client")))
        }
        on("POST", "authenticate/legacy", "2", open = true) {
            val u = Store.users.values.firstOrNull { it.username.equals(body.str("username"), true) && it.password == body.str("password") }
                ?: fail(401, 13, "Invalid credentials")
            ok(Auth.issue(u, body.obj("client")))
        }
        on("POST", "authenticate/refresh", "2", open = true) {
            ok(Auth.refresh(request.getHeader("Authorization")?.removePrefix("Bearer ").orEmpty()) ?: fail(401, 10, "Invalid refresh token"))
        }
        // Signing out sends the refresh token; an access token ends only itself.
        on("DELETE", "authenticate", open = true) {
            if (!Auth.logOut(request.getHeader("Authorization")?.removePrefix("Bearer ").orEmpty())) {
                me = bearer(request.getHeader("Authorization"))
                Auth.revoke(request.getHeader("Authorization")!!.removePrefix("Bearer "))
            }
            noContent()
        }
        on("POST", "authenticate/totp/register", open = true) {
            val token = request.getHeader("Authorization")?.removePrefix("Bearer ").orEmpty()
            val u = Auth.setupUser(token) ?: bearer("Bearer $token")
            val secret = Auth.newSecret()
            u.pendingTotpSecret = secret
            ok(obj("sharedSecret" to secret, "qrCode" to Auth.qrCode(u, secret)))
        }
        on("POST", "authenticate/totp/activate", open = true) {
            val token = request.getHeader("Authorization")?.removePrefix("Bearer ").orEmpty()
            val u = Auth.setupUser(token) ?: bearer("Bearer $token")
            val secret = u.pendingTotpSecret ?: fail(400, 2, "No TOTP registration pending")
            if (!Auth.totpValid(secret, body.str("totp"))) fail(400, 36, "Invalid TOTP code")
            u.totpSecret = secret; u.pendingTotpSecret = null; u.mfa = "on"
            noContent()
        }
        on("GET", "client-versioning", open = true) {
            val v = mapOf("minimumSupportedVersion" to Store.clientVersion)
            ok(obj("ios" to v, "android" to v, "desktop" to v))
        }
        on("GET", "status", open = true) {
            ok(obj("status" to "OK", "criticalDependencies" to mapOf("couchDb" to true, "redis" to true)))
        }

        // ---- the user ----
        on("GET", "user") { ok(contact(me)) }
        on("GET", "user/config") {
            val host = Auth.cslServer
            val expiry = Store.now().plus(Duration.ofDays(1)).epochSecond
            ok(obj(
                "domain" to Store.domain, "uri" to me.sipUri, "contactUri" to "sip:${me.extension}@$host",
                "conferenceUri" to "conf-${me.extension}@${Store.domain}", "authorizationUser" to me.extension,
                "password" to me.sipPassword, "userAgent" to "Horizon-Android",
                "iceServers" to listOf(mapOf("urls" to listOf("turn:${host.substringBefore(':')}:3478?transport=udp"),
                                             "username" to "$expiry:${me.id}", "credential" to md5("$expiry:${me.id}"))),
                "janus" to mapOf("outboundProxy" to "sip:$host;transport=ws",
                                 "http" to listOf("$host/janus"), "ws" to listOf("$host/ws/janus", "$host/ws/janus")),
                "voicemail" to true,
            ))
        }
        on("PUT", "user/presence/{presence}") { (presence) ->
            if (!Events.isConnected(me.id)) fail(400, 1, "You must have an open websocket in order to use this endpoint")
            setPresence(me, presence.uppercase())
            noContent()
        }

        // ---- contacts ----
        on("GET", "contacts", "2") {
            val (items, next) = page(me.contacts, query("limit")?.toInt() ?: 20) { it.updated }
            ok(obj("meta" to meta(items.size, next), "payload" to mapOf("contacts" to items.map { favorite(it) })))
        }
        on("PUT", "contacts/{id}", "2") { (id) ->
            val u = other(id)
            val now = Store.now()
            val e = entry(id) ?: Entry(u.id, "ADDED", now, now).also { me.contacts += it }
            e.state = "ADDED"; e.updated = now
            ok(obj("contactUserId" to id, "createdDate" to e.created, "state" to "ADDED"))
        }
        on("DELETE", "contacts/{id}", "2") { (id) ->
            val e = entry(id)?.takeIf { it.state == "ADDED" } ?: fail(404, 2, "Contact $id not found")
            e.state = "DELETED"; e.updated = Store.now()
            ok(obj("contactUserId" to id, "createdDate" to e.created, "state" to "DELETED"))
        }
        on("POST", "contacts/external", "2") {
            val now = Store.now()
            val x = External("x-" + UUID.randomUUID(), "", "", "").also { external(it) }
            val e = Entry(x.id, "ADDED", now, now, x).also { me.contacts += it }
            ok(obj("contactListOwner" to me.id, "state" to "ADDED", "createdDate" to e.created, "lastUpdated" to e.updated, "contact" to contact(x)))
        }
        on("PUT", "contacts/external/{id}", "2") { (id) ->
            val e = entry(id)?.takeIf { it.external != null && it.state == "ADDED" } ?: fail(404, 2, "Contact $id not found")
            external(e.external!!)
            e.updated = Store.now()
            ok(obj("contactListOwner" to me.id, "state" to "ADDED", "createdDate" to e.created, "lastUpdated" to e.updated, "contact" to contact(e.external!!)))
        }

        // ---- search ----
        on("GET", "person/search", "4") {
            val term = query("searchterm").orEmpty().lowercase()
            fun hit(vararg s: String?) = s.any { it != null && term in it.lowercase() }
            val found = Store.users.values.filter { hit(it.name, it.username, it.extension, it.phone, it.mobile, it.email) }.map(::contact) +
                me.contacts.mapNotNull { e -> e.external?.takeIf { e.state == "ADDED" && hit("${it.firstName} ${it.lastName}", it.phone, it.mobile, it.emailAddress, it.company) } }
                    .map(::contact)
            ok(obj("meta" to meta(found.size, null), "payload" to found))
        }
        on("GET", "chat/search") {
            val term = query("searchterm").orEmpty().lowercase()
            val found = Store.messages.filter { visible(it) && term in it.text.lowercase() }.sortedByDescending { it.time }.map { conversationItem(it) }
            ok(obj("meta" to meta(found.size, null), "payload" to found))
        }

        // ---- chats ----
        on("GET", "chat") {
            val latest = Store.messages.filter { visible(it) }
                .groupBy { it.group ?: setOf(it.from, it.to) }.values.map { it.maxBy(Msg::time) }
            val (items, next) = page(latest) { it.time }
            ok(obj("meta" to meta(items.size, next), "payload" to items.map { conversationItem(it) }))
        }
        on("GET", "chat/user/{id}") { (id) ->
            val other = other(id)
            val (items, next) = page(Store.messages.filter { it.action == null && it.to != null && setOf(it.from, it.to) == setOf(me.id, id) }) { it.time }
            ok(obj("meta" to meta(items.size, next), "payload" to mapOf(
                "messages" to items.map { mapOf("message" to message(it), "sender" to contact(Store.user(it.from)!!)) },
                "recipient" to contact(other))))
        }
        on("POST", "chat/user/{id}") { (id) ->
            val m = post(me, other(id), null, null, body.str("content")!!)
            ok(obj("payload" to mapOf("id" to m.id, "createdDate" to m.time)))
        }

        // ---- groups ----
        on("POST", "group") {
            val members = (listOf(me.id) + (body["persons"] as JsonArray).map { other(it.jsonObject.str("id")!!).id }).distinct()
            val g = Group("g-" + UUID.randomUUID(), body.str("name")!!, members.toMutableList())
            Store.groups[g.id] = g
            members.forEach { membership(g, me, other(it), if (it == me.id) "joined" else "invited", members) }
            ok(obj("id" to g.id, "createdDate" to g.created, "name" to g.name, "persons" to members.map { contact(other(it)) }))
        }
        on("GET", "group/{id}") { (id) ->
            val g = groupOf(id)
            ok(obj("id" to g.id, "name" to g.name, "persons" to g.members.map { contact(other(it)) },
                   "updatedDate" to g.updated, "createdDate" to g.created, "meta" to mapOf("messages" to mapOf("href" to "group/${g.id}/chat"))))
        }
        on("PUT", "group/{id}") { (id) ->
            groupOf(id).apply { name = body.str("name")!!; updated = Store.now() }
            noContent()
        }
        on("PUT", "group/{id}/person/{contact}") { (id, c) ->
            val g = groupOf(id)
            val u = other(c)
            if (u.id !in g.members) { g.members += u.id; membership(g, me, u, "invited", g.members) }
            noContent()
        }
        on("DELETE", "group/{id}/person/{contact}") { (id, c) ->
            val g = groupOf(id)
            val u = other(c)
            if (g.members.remove(u.id)) membership(g, me, u, "left", g.members + u.id)
            noContent()
        }
        on("GET", "group/{id}/history") { (id) ->
            val g = groupOf(id)
            val (items, next) = page(Store.messages.filter { it.group == g.id }) { it.time }
            ok(obj("payload" to items.map { mapOf("id" to it.id, "sender" to contact(other(it.from)), "date" to it.time, "event" to groupEvent(it)) },
                   "meta" to meta(items.size, next)))
        }
        on("POST", "group/{id}/chat") { (id) ->
            val m = post(me, null, groupOf(id), null, body.str("content")!!)
            ok(obj("payload" to mapOf("id" to m.id, "createdDate" to m.time)))
        }

        // ---- rooms ----
        on("GET", "rooms") {
            ok(obj("payload" to me.recentRooms.entries.sortedByDescending { it.value.first }.map { (owner, v) ->
                mapOf("owner" to contact(other(owner)), "date" to v.first, "type" to v.second)
            }))
        }
        on("PUT", "person/{id}/room", "2") { (id) -> joinRoom(Store.rooms[other(id).id] ?: fail(404, 2, "Room not found for user")) }
        on("DELETE", "person/{id}/room") { (id) -> leaveRoom(Store.rooms[other(id).id]!!) }
        on("PUT", "user/room", "2") { joinRoom(Store.rooms[me.id]!!) }
        on("DELETE", "user/room") { leaveRoom(Store.rooms[me.id]!!) }
        on("POST", "person/{id}/room/request_access") { (id) -> requestAccess(me, Store.rooms[other(id).id]!!); noContent() }
        on("POST", "room/{room}/access/{request}") { (_, id) ->
            val r = Store.accessRequests[id]?.takeIf { it.room.owner.id == me.id && it.expiry > Store.now() }
                ?: fail(404, 2, "Access request $id not found or expired")
            answerAccess(me, r, body.bool("accept") == true)
            noContent()
        }
        on("GET", "user/room/guest") {
            val room = Store.rooms[me.id]!!
            ok(obj("url" to "https://${Auth.cslServer}/guest/${room.guestToken}", "conferenceId" to room.conferenceId, "conferenceNumber" to room.dialIn))
        }
        on("PATCH", "user/room/guest") { Store.rooms[me.id]!!.guestToken = UUID.randomUUID().toString(); noContent() }
        on("PUT", "user/room/lock") { Store.rooms[me.id]!!.apply { locked = true; allowed.clear() }; noContent() }
        on("PUT", "user/room/unlock") { Store.rooms[me.id]!!.locked = false; noContent() }
        on("GET", "room/{id}/history") { (id) ->
            val room = Store.roomById(id)?.takeIf { me.id == it.owner.id || me.id in it.participants } ?: fail(404, 2, "Room not found for user")
            val (items, next) = page(Store.messages.filter { it.group == room.id }) { it.time }
            ok(obj("payload" to items.map { mapOf("id" to it.id, "sender" to contact(other(it.from)), "date" to it.time, "event" to groupEvent(it)) },
                   "meta" to meta(items.size, next)))
        }
        on("POST", "room/{id}/chat") { (id) ->
            val room = Store.roomById(id)?.takeIf { me.id == it.owner.id || me.id in it.participants } ?: fail(404, 2, "Room not found for user")
            val m = post(me, null, null, room, body.str("content")!!)
            ok(obj("payload" to mapOf("id" to m.id, "createdDate" to m.time)))
        }
        on("POST", "conferences/{id}/join") { (id) ->
            val room = Store.roomById(id) ?: fail(404, 2, "Conference $id not found")
            me.recentRooms[room.owner.id] = Store.now() to "CONFERENCE"
            ok(obj("host" to Auth.cslServer))
        }
        on("GET", "conferences/{id}/participants") { (id) ->
            val room = Store.roomById(id) ?: fail(404, 2, "Conference $id not found")
            val ids = if (query("callStatus") == "active") room.inCall else room.participants
            ok(ids.mapNotNull(Store::user).map { mapOf("id" to "p-${it.id}", "externalId" to it.id, "displayName" to it.name) })
        }

        // ---- calls and voicemail ----
        on("GET", "call/history", "3") {
            val filter = query("filteredUserId")
            var logs = me.calls.filter { filter.isNullOrEmpty() || filter == me.id || it.contactId == filter }
                .sortedByDescending { Instant.parse(it.at) }
            val from = logs.indexOfFirst { it.id == query("fromId") }
            if (from >= 0) logs = if (query("filterDirection") == "newer") logs.take(from).takeLast(20) else logs.drop(from + 1)
            ok(logs.take(20).map { callLog(me, it) })
        }
        on("GET", "call/voicemail") { ok(obj("voicemailCount" to unreadVoicemails(me))) }
        on("GET", "call/voicemail/message") {
            ok(obj("messages" to me.voicemails.sortedByDescending { Instant.parse(it.at) }.map {
                mapOf("duration" to it.seconds * 1000, "read" to it.read, "time" to Instant.parse(it.at), "messageId" to it.id,
                      "number" to it.from, "user" to Store.userByAddress(it.from)?.let(::contact))
            }))
        }
        on("GET", "call/voicemail/message/{id}") { (id) ->
            val vm = me.voicemails.firstOrNull { it.id == id } ?: fail(404, 2, "Voicemail $id not found")
            ok(obj("mediaContent" to mapOf("messageId" to vm.id, "mediaType" to "audio/wav", "content" to wav(vm.seconds))))
        }
        on("PUT", "call/voicemail/message/{id}") { (id) ->
            val vm = me.voicemails.firstOrNull { it.id == id } ?: fail(404, 2, "Voicemail $id not found")
            val read = body.str("readStatus") == "read"
            if (vm.read != read) {
                vm.read = read
                Events.send(me.id, if (read) "VOICEMAIL_DECREASE" else "VOICEMAIL_INCREASE", mapOf("voicemail" to unreadVoicemails(me)))
            }
            noContent()
        }
        on("DELETE", "call/voicemail/message/{id}") { (id) ->
            val vm = me.voicemails.firstOrNull { it.id == id } ?: fail(404, 2, "Voicemail $id not found")
            me.voicemails -= vm
            if (!vm.read) Events.send(me.id, "VOICEMAIL_DECREASE", mapOf("voicemail" to unreadVoicemails(me)))
            noContent()
        }

        // ---- call settings ----
        for (kind in listOf("always", "busy", "not-reachable", "no-answer")) {
            on("GET", "user/settings/call-forwarding-$kind") { ok(forwarding(me, kind)) }
            on("PUT", "user/settings/call-forwarding-$kind") {
                me.forwarding[kind]!!.apply {
                    active = body.bool("active")!!; number = body.str("forwardToPhoneNumber")
                    if (kind == "no-answer") rings = body.int("numberOfRings")!!
                }
                noContent()
            }
        }
        on("GET", "user/settings/dnd") { ok(obj("active" to me.dnd, "ringSplash" to false)) }
        on("PUT", "user/settings/dnd") { me.dnd = body.bool("active")!!; noContent() }
        on("GET", "user/settings/call-britetro") {
            ok(obj("locations" to me.locations.map { mapOf("phoneNumber" to it.phoneNumber, "active" to it.active, "description" to it.description) }))
        }
        on("POST", "user/settings/call-britetro") {
            val number = body.str("phoneNumber")!!
            if (me.locations.any { it.phoneNumber == number }) fail(409, 2, "Location $number exists")
            me.locations += Location(number, body.bool("active")!!, body.str("description"))
            noContent()
        }
        on("PUT", "user/settings/call-britetro/{number}") { (number) ->
            me.locations.firstOrNull { it.phoneNumber == number }?.apply { active = body.bool("active")!!; description = body.str("description") }
                ?: fail(404, 2, "Location $number not found")
            noContent()
        }
        on("DELETE", "user/settings/call-britetro/{number}") { (number) ->
            if (!me.locations.removeAll { it.phoneNumber == number }) fail(404, 2, "Location $number not found")
            noContent()
        }
    }
}
