package app.bottomnav

import app.analytics.Logger2
import app.call.manager.CallManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import ui.state.OngoingCallHeaderState

class OngoingCallHeaderStateService(private val analytics: Logger2, private val callManager: CallManager) {

    internal val mutableState = MutableStateFlow(OngoingCallHeaderState())
    val state = mutableState.asStateFlow()

    /**
     * The lambda gets the current state as receiver, and its result replaces that state.
     */
    internal fun setState(update: OngoingCallHeaderState.() -> OngoingCallHeaderState) {
        mutableState.value = mutableState.value.update()
    }

    companion object
}
