package app.events.mapper

import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent

/** Takes what the events socket (and push messages) deliver and acts on it. */
interface ExternalEventBus {
    fun handleEvent(event: ExternalEvent)
}
