/*
 * Copies the logs from each message-socket stats emission into messageWSLogs, as the call-socket
 * collector does.
 */
package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

internal suspend fun DebugViewModel.collectMessageLogs() {
    messagesSocket.statsFlow().collect { st -> updateState { copy(messageWSLogs = st.logs) } }
}
