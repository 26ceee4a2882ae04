/*
 * Contract for posting incoming call events and observing them as one shared stream.
 */
package call.event

import kotlinx.coroutines.flow.SharedFlow
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent

interface CallEventBus {
    val events: SharedFlow<CallIncomingEvent>
    fun postEvent(event: CallIncomingEvent)
}
