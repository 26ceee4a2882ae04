/*
 * Publishes incoming call events to a shared flow, emitting each on a coroutine launched in the
 * given scope so callers of postEvent need not suspend.
 */
package call.event

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent

class FlowCallEventBus(private val scope: CoroutineScope) : CallEventBus {
    /**
     * No replay and no extra buffer: emit waits until current subscribers take the event, and an
     * event posted while nobody collects is lost.
     */
    private val mutableEvents = MutableSharedFlow<CallIncomingEvent>()
    override val events: SharedFlow<CallIncomingEvent> = mutableEvents.asSharedFlow()

    override fun postEvent(event: CallIncomingEvent) {
        scope.launch {
            mutableEvents.emit(event)
        }
    }
}
