/*
 * Sends presence subscriptions for client ids over a socket connection, holding them back until
 * the connection reports state 4. The status flow, collected in the given scope, tracks
 * connectivity and sends the held list once the connection comes up.
 */
package remote.presence

import app.connection.Connection2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.PresenceSubscription

class RemotePresenceServiceImpl(
    private val json: Json,
    private val scope: CoroutineScope,
    private val socketService: Connection2<ExternalEvent>
) : PresenceService {

    private var isConnected = false
    private val pendingSubscribers = mutableListOf<String>()

    init {
        socketService.statusFlow.onEach {
            isConnected = it.connectionState == 4
            if (isConnected && pendingSubscribers.isNotEmpty()) {
                // isConnected is already true here, so subscribe encodes and sends the list before
                // it is cleared rather than queuing it again.
                subscribe(pendingSubscribers)
                pendingSubscribers.clear()
            }
        }.launchIn(scope)
    }

    override fun subscribe(clientIds: List<String>) {
        // While the socket is down the latest list waits, and goes out once it connects.
        if (!isConnected) {
            pendingSubscribers.clear()
            pendingSubscribers.addAll(clientIds)
            return
        }
        // PresenceSubscription carries the ids as its body; the encoded JSON is what the socket
        // receives.
        val subscriptionString = json.encodeToString(PresenceSubscription(body = clientIds))
        socketService.setToken(subscriptionString)
    }

}
