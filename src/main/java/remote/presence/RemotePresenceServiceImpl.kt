package remote.presence

import app.connection.ConnectionService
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
    private val socketService: ConnectionService<ExternalEvent>
) : PresenceService {

    private var isConnected = false
    private val pendingSubscribers = mutableListOf<String>()

    init {
        socketService.statusFlow.onEach {
            isConnected = it.connectionState == 4
            if (isConnected && pendingSubscribers.isNotEmpty()) {
                subscribe(pendingSubscribers)
                pendingSubscribers.clear()
            }
        }.launchIn(scope)
    }

    override fun subscribe(clientIds: List<String>) {
        val subscriptionString = json.encodeToString(PresenceSubscription(clientIds))
        socketService.setToken(subscriptionString)
    }

}
