/*
 * Holds a fixed DismissAction state for the lock-screen ongoing-call screen and handles no view
 * events. It exposes callManager so the activity can answer calls.
 */
package uk.co.prilano.horizon.ui.screens.calllockscreen.lockscreen.data

import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import app.internalevent.InternalEventBus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.lockscreen.events.InternalEventHandlerAdapter
import app.navigation2.DismissAction
import app.navigation2.NavigationEvent
import app.udf.UdfViewModel
import app.udf.ViewEvent

class LockOngoingCallViewModel(
    private val internalEventBus: InternalEventBus,
    val callManager: CallManager,
) : UdfViewModel<DismissAction, ViewEvent, NavigationEvent>("LockOngoingCallScreen", DismissAction) {

    init {
        // Every internal bus event is handed to an adapter wrapping this view model, until
        // viewModelScope is cancelled.
        internalEventBus.events.onEach(InternalEventHandlerAdapter(this)::invoke).launchIn(viewModelScope)
    }

    override fun handleEvent(event: ViewEvent) { }
}
