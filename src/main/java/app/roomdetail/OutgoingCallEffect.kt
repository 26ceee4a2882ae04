/*
 * Wraps one outgoing call request so that every invocation yields a StartOutgoingCall event
 * carrying that same request.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

class OutgoingCallEffect(private val request: OutgoingCallRequest) :
    () -> RoomNavigationEvent {
    override operator fun invoke(): RoomNavigationEvent {
        return RoomNavigationEvent.StartOutgoingCall(request)
    }
}
