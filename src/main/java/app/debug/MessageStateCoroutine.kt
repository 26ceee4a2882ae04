package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

/**
 * Never returns until the flow completes or this coroutine is cancelled.
 */
internal suspend fun DebugViewModel.collectMessageState() {
    messagesSocket.stateFlow().collect { st -> updateState { it.copy(messageWSState = st.connectionState) } }
}
