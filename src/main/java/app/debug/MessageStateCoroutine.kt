/*
 * Keeps messageWSState in step with the message socket's connection state on each status emission.
 */
package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

internal suspend fun DebugViewModel.collectMessageState() {
    messagesSocket.statusFlow.collect { st -> updateState { copy(messageWSState = st.connectionState) } }
}
