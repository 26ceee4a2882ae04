/*
 * Opens the stub server's events WebSocket with a token from its authenticate/legacy endpoint and
 * queues every text frame. It then has the server ring the signed-in user and decodes frames with
 * ExternalEventDecoder until an IncomingCallNotification appears. The call id, calling number and
 * display name of that notification must match what was passed to ring.
 */
package app.socket.message

import janus.json.EventsSerializationModule
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.StubServer
import uk.co.prilano.horizon.data.remote.entities.events.IncomingCallNotification

/**
 * The events socket's frames, decoded with the codec AppComponent gives the socket: a call the
 * replacement server places to the signed-in user arrives as an IncomingCallNotification.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExternalEventDecoderTest {
    private val server = StubServer().start()
    /**
     * OkHttp's WebSocket reader thread fills this queue and the test thread drains it, so the
     * blocking queue hands frames between the two threads.
     */
    private val frames = LinkedBlockingQueue<String>()
    private var socket: WebSocket? = null

    @After
    fun stop() {
        // 1000 is the WebSocket normal-closure code. The null check covers a test that failed
        // before the socket was created.
        socket?.close(1000, null)
        server.stop()
    }

    @Test
    fun incomingCallFrameDecodesToTheCall() {
        val body = """{"username":"alice","password":"alice-pass"}""".toRequestBody("application/json".toMediaType())
        val auth = server.client().newCall(Request.Builder().url("${server.baseUrl}authenticate/legacy")
            .header("X-ApiVersion", "2").post(body).build()).execute()
        val token = Json.parseToJsonElement(auth.body!!.string()).jsonObject["token"]!!.jsonPrimitive.content
        val opened = LinkedBlockingQueue<Boolean>()
        socket = server.client().newWebSocket(Request.Builder().url("${server.eventsUrl}?token=$token").build(),
            object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) { opened.add(true) }
                override fun onMessage(webSocket: WebSocket, text: String) { frames.add(text) }
            })
        // Waits up to ten seconds for the handshake. The poll result is not checked, so a timeout
        // returns null here and the test carries on.
        opened.poll(10, TimeUnit.SECONDS)
        frames.poll(10, TimeUnit.SECONDS) // the server's CONNECTION frame: the session is registered
        val decoder = ExternalEventDecoder(EventsSerializationModule.provideEventJson())

        val callId = server.ring("alice", fromNumber = "+441130000999", displayName = "Caller")

        // Frames other than the incoming call are decoded and skipped. A ten-second poll that
        // returns null ends the sequence, and first then throws NoSuchElementException.
        val event = generateSequence { frames.poll(10, TimeUnit.SECONDS) }
            .map { decoder.decode(it) }
            .first { it is IncomingCallNotification } as IncomingCallNotification
        assertEquals(callId, event.call.callId)
        assertEquals("+441130000999", event.call.callingNumber)
        assertEquals("Caller", event.call.displayName)
        assertTrue(event.call.kamailioInstance.startsWith("sip:"))
    }
}
