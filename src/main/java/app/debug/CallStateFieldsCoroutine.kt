/*
 * Copies the drop count and average uptime from each call-socket stats emission into the debug
 * state in one update.
 */
package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

internal suspend fun DebugViewModel.collectCallStateFields() {
    callSocket.statsFlow().collect { st ->
        updateState { copy(
            callWSDropCount = st.amountOfDrops,
            callWSAverageUpTime = st.uptimeAverage
        ) }
    }
}
