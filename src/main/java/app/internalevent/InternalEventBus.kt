package app.internalevent

import app.events.ViewEvent
import kotlinx.coroutines.flow.SharedFlow

/**
 * The app's in-process event bus. Subscribers only read the SharedFlow; events get in only
 * through postEvent.
 */
interface InternalEventBus {
    val events: SharedFlow<ViewEvent>
    fun postEvent(event: ViewEvent)
}
