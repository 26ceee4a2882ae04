/*
 * Passes view events from posters to subscribers through a shared flow, emitting each posted event
 * from the given scope so the poster never suspends.
 */
package app.internalevent

import app.events.ViewEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class FlowInternalEventBus(private val scope: CoroutineScope) : InternalEventBus {
    /**
     * No replay or buffer, so an event posted while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<ViewEvent>()
    override val events: SharedFlow<ViewEvent> = mutableEvents.asSharedFlow()

    override fun postEvent(event: ViewEvent) {
        scope.launch {
            mutableEvents.emit(event)
        }
    }
}
