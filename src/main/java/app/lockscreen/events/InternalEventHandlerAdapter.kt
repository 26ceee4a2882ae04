/*
 * Handles view events for the lock-screen ongoing-call view model. Only ShowIncomingCallScreen
 * events act, by handing playEffect a deferred navigation action. All other events are ignored.
 */
package app.lockscreen.events

import app.events.ViewEvent as InternalEvent
import uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.data.LockOngoingCallViewModel

class InternalEventHandlerAdapter(private val viewModel: LockOngoingCallViewModel) {
    suspend operator fun invoke(event: InternalEvent) {
        if (event is InternalEvent.ShowIncomingCallScreen) {
            viewModel.playEffect(InternalEventAction(event))
        }
    }
}
