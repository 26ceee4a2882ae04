/*
 * Stand-in for the service's two push channels:
 * - the events websocket wss://<host>/csl/ws/?token=… that pushes ExternalEvent JSON
 *   ({"type": "CHAT" | "GROUP_EVENT" | "PRESENCE" | …, "payload": …}) to the users an event concerns
 *   and takes presence subscriptions ({"action": "PRESENCE_SUBSCRIPTION", "body": [ids]});
 * - the room live-events websocket (a room's conferenceMeta.updatesUrl) that pushes MireRioEvent
 *   JSON ({"type": "event", "service": "conference", "body": {"eventType": …}}) for a room's call.
 */
package stubserver

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

object Events {
    private class Socket(val user: User, val ws: WebSocket) { val presenceOf = mutableSetOf<String>() }
    private val sockets = mutableListOf<Socket>()

    /** Stand-in for the push service (FCM): the data messages (type, payload) sent to each user's devices, newest last. */
    val pushes = mutableListOf<Pair<String, Map<String, String>>>()

    /** Users for whom the events socket is down: their sockets were dropped and new ones are refused (503). */
    val down = mutableSetOf<String>()

    /** How many events sockets each user has opened. */
    val opened = mutableMapOf<String, Int>()

    fun reset() { sockets.forEach { it.ws.close(1001, "Server stopping") }; sockets.clear(); pushes.clear(); down.clear(); opened.clear() }

    /** The events socket goes down for the user: their open sockets are closed as a server going away closes them. */
    fun drop(userId: String) {
        down += userId
        sockets.filter { it.user.id == userId }.forEach { it.ws.close(1001, "Going away") }
    }

    fun isConnected(userId: String) = sockets.any { it.user.id == userId }

    /** Pushes one event to every open socket of the user, and to the user's devices by push. */
    fun send(userId: String, type: String, payload: Any?) {
        val event = obj("type" to type, "payload" to payload)
        val text = event.toString()
        sockets.filter { it.user.id == userId }.forEach { it.ws.send(text) }
        pushes += userId to mapOf("type" to type, "payload" to event["payload"].toString())
    }

    fun presenceChanged(u: User) {
        val text = obj("type" to "PRESENCE", "payload" to presence(u)).toString()
        sockets.filter { u.id in it.presenceOf }.forEach { it.ws.send(text) }
    }

    private fun presence(u: User) = obj("user" to u.id, "presence" to mapOf("state" to u.presence))

    fun listener(user: User) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(Store) {
            sockets += Socket(user, webSocket)
            opened[user.id] = (opened[user.id] ?: 0) + 1
            webSocket.send(obj("type" to "CONNECTION", "payload" to mapOf("message" to "Connected")).toString())
            Unit
        }

        override fun onMessage(webSocket: WebSocket, text: String) = synchronized(Store) {
            val socket = sockets.firstOrNull { it.ws === webSocket } ?: return
            val msg = runCatching { Json.parseToJsonElement(text).jsonObject }.getOrNull()
            if (msg?.str("action") != "PRESENCE_SUBSCRIPTION") return
            val ids = (msg["body"] as? JsonArray)?.map { it.text() }.orEmpty()
            if (ids.isEmpty()) socket.presenceOf.clear() else socket.presenceOf += ids
            webSocket.send(obj("type" to "PRESENCE_SUBSCRIPTION_RESPONSE", "payload" to
                mapOf("replyTo" to "PRESENCE_SUBSCRIPTION", "message" to "Subscribed to ${socket.presenceOf.size} users")).toString())
            ids.mapNotNull(Store::user).forEach {
                webSocket.send(obj("type" to "PRESENCE", "payload" to presence(it)).toString())
            }
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            closed(webSocket)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed(webSocket)

        /** A user whose last socket closes goes offline. */
        private fun closed(webSocket: WebSocket) = synchronized(Store) {
            if (sockets.removeAll { it.ws === webSocket } && !isConnected(user.id) && user.presence != "OFFLINE") {
                user.presence = "OFFLINE"
                presenceChanged(user)
            }
        }
    }
}

object Live {
    private val sockets = mutableMapOf<String, MutableList<WebSocket>>()

    fun reset() { sockets.values.flatten().forEach { it.close(1001, "Server stopping") }; sockets.clear() }

    /** Pushes one live event about the room's conference (participant = the user it concerns). */
    fun emit(room: Room, eventType: String, participant: User? = null, extra: Map<String, Any?> = emptyMap()) {
        val body = mutableMapOf<String, Any?>(
            "eventType" to eventType,
            "conference" to mapOf("ID" to room.conferenceId, "videoAllowed" to true,
                                  "participantCount" to (room.participants + room.inCall).size,
                                  "videoParticipantCount" to 0),
        )
        participant?.let { body["participant"] = participant(it) }
        body += extra
        val text = obj("type" to "event", "service" to "conference", "body" to body).toString()
        sockets[room.conferenceId]?.forEach { it.send(text) }
    }

    fun participant(u: User) = mapOf("ID" to "p-${u.id}", "email" to (u.email ?: ""), "externalID" to u.id, "name" to u.name)

    fun listener(conferenceId: String) = object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = synchronized(Store) {
            sockets.getOrPut(conferenceId) { mutableListOf() } += webSocket
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            webSocket.close(1000, null)
            onFailure(webSocket, IllegalStateException(), null)
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = synchronized(Store) {
            sockets[conferenceId]?.remove(webSocket)
            Unit
        }
    }
}
