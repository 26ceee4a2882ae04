package app.lockscreen.events

import app.navigation2.NavigationEvent
import app.events.ViewEvent as InternalEvent

/**
 * Returns a navigation event carrying the incoming call, built only when invoked.
 */
class InternalEventAction(val event: InternalEvent.ShowIncomingCallScreen) : () -> Any {
    override fun invoke(): Any {
        return NavigationEvent.GoToIncomingCallScreen(event.callIncoming)
    }
}
