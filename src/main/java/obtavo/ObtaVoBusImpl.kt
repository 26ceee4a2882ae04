/*
 * Broadcasts posted events to every current collector of events, emitting in the given scope so
 * postEvent never suspends.
 */
package obtavo

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent

class ObtaVoBusImpl(
    private val scope: CoroutineScope
) : ObtaVoBus {

    /**
     * With default settings there is no replay, so collectors that subscribe later miss earlier
     * events.
     */
    private val mutableEvents = MutableSharedFlow<MireRioEvent>()

    override val events = mutableEvents.asSharedFlow()

    override fun postEvent(event: MireRioEvent) {
        scope.launch {
            mutableEvents.emit(event)
        }
    }
}
