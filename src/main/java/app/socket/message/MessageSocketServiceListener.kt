/*
 * Routes incoming socket messages. A Connected message fires the connect callback and posts a
 * reconnection view event on the internal bus. A ConnectionError fires the error callback. Every
 * other ExternalEvent goes to the external event bus. stop() records a numeric state, chosen by
 * the preference store's isEnabled, and position reports it.
 */
package app.socket.message

import app.connection.listener.PlaybackController
import app.connection.message.ServiceMessage
import app.events.ViewEvent
import app.events.mapper.ExternalEventBus
import app.internalevent.InternalEventBus
import app.urls.PreferenceStore
import kotlinx.coroutines.runBlocking
import java.util.UUID
import uk.co.prilano.horizon.data.remote.entities.events.Connected
import uk.co.prilano.horizon.data.remote.entities.events.ConnectionError
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import timber.log.Timber

class MessageSocketServiceListener(
    private val eventHandler: ExternalEventBus,
    private val sender: InternalEventBus,
    private val authService: PreferenceStore
) : PlaybackController<ExternalEvent> {
    /**
     * Starts at 1 and changes only in stop(), to 3 when authService is enabled and to 2 otherwise.
     */
    private var state = 1

    override fun <T : ServiceMessage> play(
        message: T,
        onConnected: () -> Unit,
        onError: () -> Unit
    ) {
        // Messages of any other type are logged and dropped, and neither callback is called.
        if (message !is ExternalEvent) {
            Timber.tag("MessageSocketServiceListener")
            Timber.w("Should be type of external event")
        } else when (message) {
            is Connected -> {
                onConnected()
                // A fresh UUID is used on each connect, so every reconnection event is distinct.
                val id = UUID.randomUUID().toString()
                sender.postEvent(ViewEvent.ReconnectionOccurred(id))
            }

            is ConnectionError -> onError()
            else -> eventHandler.handleEvent(message)
        }
    }

    /**
     * Does nothing, so position is left unchanged.
     */
    override fun pause() {}

    override fun stop() {
        // runBlocking lets this non-suspend override await isEnabled, and it blocks the caller
        // until the store answers.
        runBlocking {
            state = if (authService.isEnabled()) 3 else 2
        }
    }

    override val position: Int
        get() = state

    companion object
}
