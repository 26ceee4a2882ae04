/*
 * Effect holding one outgoing call request; each invocation yields a navigation event that opens
 * call options for it.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

class CallRequestEffect(private val callRequest: OutgoingCallRequest) : () -> RoomNavigationEvent {
    override fun invoke(): RoomNavigationEvent {
        return RoomNavigationEvent.OpenCallOptions(callRequest)
    }
}
