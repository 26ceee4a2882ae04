/*
 * Builds, only when invoked, a navigation event that opens the incoming-call screen for the
 * event's call.
 */
package app.lockscreen.events

import app.navigation2.NavigationEvent
import app.events.ViewEvent as InternalEvent

class InternalEventAction(val event: InternalEvent.ShowIncomingCallScreen) : () -> NavigationEvent {
    override fun invoke(): NavigationEvent {
        return NavigationEvent.GoToIncomingCallScreen(event.callIncoming)
    }
}
