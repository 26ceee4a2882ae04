/*
 * Holds the ongoing-call header state in a flow that collectors write, either directly or through
 * setState, while observers read the read-only view.
 */
package app.bottomnav

import app.analytics.Logger2
import app.call.manager.CallManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ui.state.OngoingCallHeaderState

class OngoingCallHeaderStateService(val analytics: Logger2, val callManager: CallManager) {

    internal val mutableState = MutableStateFlow(OngoingCallHeaderState())
    val stateFlow = mutableState.asStateFlow()

    /**
     * Builds the next state from the current one and publishes it.
     */
    internal fun setState(update: OngoingCallHeaderState.() -> OngoingCallHeaderState) {
        mutableState.value = mutableState.value.update()
    }

    companion object
}
