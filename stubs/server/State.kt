/*
 * Stand-in for the service's back-end data (users, contacts, chats, groups, rooms, call history,
 * voicemail, call settings) behind the REST API and the events websocket. It is held in memory,
 * seeded from seed.json, and every answer is rendered from it in the JSON shapes of the app's
 * entities (uk.co.prilano.horizon.data.remote.entities).
 */
package stubserver

import java.io.File
import java.security.MessageDigest
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

@Serializable
class Seed(
    val domain: String,
    val clientVersion: String,
    val users: List<User>,
    val groups: List<Group> = emptyList(),
    val chats: List<Msg> = emptyList(),
)

/** A user of the service. mfa is "off", "on" (with totpSecret) or "required" (set-up pending). */
@Serializable
class User(
    val id: String, val username: String, val password: String,
    val firstName: String, val lastName: String, val extension: String,
    val phone: String? = null, val mobile: String? = null, val email: String? = null, val company: String? = null,
    var presence: String = "OFFLINE", var mfa: String = "off", var totpSecret: String? = null,
    /** Signs in only through the fallback path (errorCode 17), with the plain password. */
    val legacy: Boolean = false,
    val favorites: List<String> = emptyList(),
    val external: List<External> = emptyList(),
    val voicemails: MutableList<Voicemail> = mutableListOf(),
    val calls: MutableList<CallLog> = mutableListOf(),
    val roomName: String? = null,
    /** Seeded recent rooms: owner id of each room this user was in, with when (ISO instant). */
    val visitedRooms: Map<String, String> = emptyMap(),
) {
    val name get() = "$firstName $lastName"
    val sipUri get() = "sip:$extension@${Store.domain}"
    val sipPassword get() = md5("sip:$id:$password").take(16)
    @Transient val contacts = mutableListOf<Entry>()
    @Transient var failedLogins = 0
    @Transient var pendingTotpSecret: String? = null
    @Transient val forwarding = mutableMapOf<String, Forwarding>()
    @Transient var dnd = false
    @Transient val locations = mutableListOf<Location>()
    /** Owner id of each room this user joined last, with when and whether it was a conference call. */
    @Transient val recentRooms = mutableMapOf<String, Pair<Instant, String>>()
    /** Has the chat capability; a user without it is a soft-phone user (calls only: no chat, no rooms). */
    @Transient var chat = true
}

@Serializable
class External(var id: String = "", var firstName: String, var lastName: String, var phone: String,
               var emailAddress: String? = null, var company: String? = null, var extension: String? = null,
               var mobile: String? = null)

/** One line of a user's contact list: a favourite (directory user) or an external contact. */
class Entry(val contactId: String, var state: String, val created: Instant, var updated: Instant, var external: External? = null)

@Serializable
class Voicemail(val id: String, val from: String, val seconds: Long, var read: Boolean = false, val at: String)

@Serializable
class CallLog(val id: String = UUID.randomUUID().toString(), val number: String, val name: String? = null,
              val direction: String, val answered: Boolean, val at: String, val seconds: Long = 0,
              val contactId: String? = null)

@Serializable
class Group(val id: String, var name: String, val members: MutableList<String>, val at: String? = null) {
    @Transient var created: Instant = at?.let(Instant::parse) ?: Store.now()
    @Transient var updated: Instant = created
}

/** A chat message (1:1 when to is set, else in the group or room named by group), or a membership change. */
@Serializable
class Msg(val from: String, val to: String? = null, val group: String? = null, val text: String = "", val at: String? = null,
          val id: String = UUID.randomUUID().toString(), val person: String? = null, val action: String? = null) {
    @Transient val time: Instant = at?.let(Instant::parse) ?: Store.now()
}

class Forwarding(var active: Boolean = false, var number: String? = "", var rings: Int = 3)
class Location(val phoneNumber: String, var active: Boolean, var description: String?)

class Room(val owner: User) {
    val id = "r-${owner.id}"
    val name get() = owner.roomName ?: "${owner.firstName}'s room"
    val conferenceId = "c-${owner.extension}"
    val dialIn = "7${owner.extension}"
    var locked = false
    var guestToken = UUID.randomUUID().toString()
    val created = Store.now()
    var updated = created
    val participants = linkedSetOf<String>()
    val allowed = mutableSetOf<String>()
    /** Users whose call is on this room's conference bridge. */
    val inCall = linkedSetOf<String>()
}

class AccessRequest(val id: String, val room: Room, val requester: User, val expiry: Instant)

/** The service's whole state; one lock guards it (see StubServer). */
object Store {
    lateinit var domain: String
    lateinit var clientVersion: String
    val users = linkedMapOf<String, User>()
    val groups = linkedMapOf<String, Group>()
    val rooms = linkedMapOf<String, Room>()
    val messages = mutableListOf<Msg>()
    val accessRequests = mutableMapOf<String, AccessRequest>()

    private var last = Instant.EPOCH

    /** The time now, in milliseconds, never the same twice: paging by time stays exact. */
    fun now(): Instant = synchronized(this) {
        maxOf(Instant.now().truncatedTo(ChronoUnit.MILLIS), last.plusMillis(1)).also { last = it }
    }

    fun load(file: File) {
        val seed = Json { ignoreUnknownKeys = true }.decodeFromString(Seed.serializer(), file.readText())
        domain = seed.domain; clientVersion = seed.clientVersion
        users.clear(); groups.clear(); rooms.clear(); messages.clear(); accessRequests.clear()
        // Distinct times keep the contact lists' paging by modification time exact.
        val base = now()
        var tick = 0L
        seed.users.forEach { u ->
            users[u.id] = u
            u.favorites.forEach { base.minusMillis(++tick).let { t -> u.contacts += Entry(it, "ADDED", t, t) } }
            u.external.forEachIndexed { i, x ->
                if (x.id.isEmpty()) x.id = "x-${u.id}-$i"
                base.minusMillis(++tick).let { t -> u.contacts += Entry(x.id, "ADDED", t, t, x) }
            }
            listOf("always", "busy", "no-answer", "not-reachable").forEach { u.forwarding[it] = Forwarding() }
            u.mobile?.let { u.locations += Location(it, false, "Mobile") }
            rooms[u.id] = Room(u)
            u.visitedRooms.forEach { (owner, at) -> u.recentRooms[owner] = Instant.parse(at) to "ROOM" }
        }
        seed.groups.forEach { groups[it.id] = it }
        messages += seed.chats.sortedBy { it.time }
    }

    fun user(id: String?) = users[id]
    fun roomById(id: String) = rooms.values.firstOrNull { it.id == id || it.conferenceId == id }

    /** The user a SIP URI, extension, phone number or username names. */
    fun userByAddress(address: String): User? {
        val a = address.removePrefix("sip:").substringBefore('@').substringBefore(';')
        val digits = a.filter { it.isDigit() }
        return users.values.firstOrNull { u ->
            a == u.extension || a == u.username || (digits.length > 4 && digits == u.phone?.filter { it.isDigit() })
        }
    }

    fun md5(s: String) = MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}

fun md5(s: String) = Store.md5(s)

// ---- JSON rendering -------------------------------------------------------------------------

/** Turns maps, lists, strings, numbers, booleans, instants and nulls into a JSON tree. */
fun j(v: Any?): JsonElement = when (v) {
    null -> JsonNull
    is JsonElement -> v
    is String -> JsonPrimitive(v)
    is Number -> JsonPrimitive(v)
    is Boolean -> JsonPrimitive(v)
    is Instant -> JsonPrimitive(v.truncatedTo(ChronoUnit.MILLIS).toString())
    is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to j(it.value) })
    is Iterable<*> -> JsonArray(v.map { j(it) })
    else -> error("not JSON: $v")
}

fun obj(vararg p: Pair<String, Any?>) = JsonObject(p.associate { it.first to j(it.second) })

fun JsonObject.str(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
fun JsonObject.bool(key: String) = str(key)?.toBooleanStrictOrNull()
fun JsonObject.int(key: String) = str(key)?.toIntOrNull()
fun JsonObject.obj(key: String) = this[key] as? JsonObject
fun JsonElement.text() = jsonPrimitive.content

/** RemoteContact of a directory user. */
fun contact(u: User) = obj(
    "id" to u.id, "firstName" to u.firstName, "lastName" to u.lastName, "name" to u.name, "avatar" to null,
    "contactInfo" to contactInfo(u.email, u.extension, u.phone, u.mobile, u.company),
    "meta" to mapOf("messages" to mapOf("href" to "chat/user/${u.id}"), "rooms" to mapOf("href" to "person/${u.id}/room")),
    "capabilities" to capabilities(true) + ("chat" to u.chat),
    "presence" to mapOf("state" to u.presence),
    "role" to "STANDARD",
)

/** RemoteContact of an external contact from a user's own list. */
fun contact(x: External) = obj(
    "id" to x.id, "firstName" to x.firstName, "lastName" to x.lastName, "name" to "${x.firstName} ${x.lastName}".trim(),
    "avatar" to null, "contactInfo" to contactInfo(x.emailAddress, x.extension, x.phone, x.mobile, x.company),
    "meta" to null, "capabilities" to capabilities(false), "presence" to mapOf("state" to "UNKNOWN"),
    "role" to "PERSONAL_DIRECTORY_CONTACT",
)

private fun contactInfo(email: String?, ext: String?, phone: String?, mobile: String?, company: String?) =
    mapOf("emailAddress" to email, "extension" to ext, "phone" to phone, "mobile" to mobile, "company" to company)

private fun capabilities(all: Boolean) =
    mapOf("chat" to all, "video" to all, "audio" to true, "screenshare" to false, "room" to all)

/** RemoteMessage */
fun message(m: Msg) = obj("id" to m.id, "senderId" to m.from, "content" to m.text, "received" to m.time)

/** RemoteGroup */
fun group(g: Group) = obj("id" to g.id, "createdDate" to g.created, "name" to g.name,
                          "meta" to mapOf("messages" to mapOf("href" to "group/${g.id}/chat")))

/** RemoteGroupEvent: a chat line or a membership change, as the app's Json (useArrayPolymorphism) reads it: ["type", {...}]. */
fun groupEvent(m: Msg) =
    if (m.action == null) j(listOf("CHAT", mapOf("meta" to mapOf("message" to m.text))))
    else j(listOf("MEMBERSHIP_CHANGE", mapOf("meta" to mapOf("person" to Store.user(m.person)?.let(::contact), "action" to m.action))))

/** RemoteGroupEvent in a GROUP_EVENT frame, as the events socket's Json (no array polymorphism) reads it: {"type": …, …}. */
fun groupEventFrame(m: Msg) =
    if (m.action == null) obj("type" to "CHAT", "meta" to mapOf("message" to m.text))
    else obj("type" to "MEMBERSHIP_CHANGE", "meta" to mapOf("person" to Store.user(m.person)?.let(::contact), "action" to m.action))

fun meta(count: Int, next: String?) = obj("count" to count, "pagination" to mapOf("next" to next))
