/*
 * Copies the logs from each call-socket stats emission into callWSLogs in the debug state.
 */
package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

internal suspend fun DebugViewModel.collectCallLogs() {
    callSocket.statsFlow().collect { st -> updateState { copy(callWSLogs = st.logs) } }
}
