/*
 * Copies the drop count and average uptime from each message-socket stats emission into the debug
 * state in one update.
 */
package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

internal suspend fun DebugViewModel.collectMessageStateFields() {
    messagesSocket.statsFlow().collect { st ->
        updateState { copy(
            messageWSDropCount = st.amountOfDrops,
            messageWSAverageUpTime = st.uptimeAverage
        ) }
    }
}
