/*
 * Exposes a shared stream of MireRioEvent values and a way to post one.
 */
package obtavo

import kotlinx.coroutines.flow.SharedFlow
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent

interface ObtaVoBus {
    val events: SharedFlow<MireRioEvent>
    fun postEvent(event: MireRioEvent)
}
