/*
 * Copies the connectivity flag from each internet-state emission into isOnline, suspending the
 * caller while collection runs.
 */
package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

internal suspend fun DebugViewModel.listenInternetState() {
    internetState.state.collect { state ->
        updateState { copy(isOnline = state.isConnected) }
    }
}
