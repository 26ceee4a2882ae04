package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

/**
 * The message is played only after clearCache returns; a throw skips it.
 */
internal suspend fun DebugViewModel.nukeDbClicked() {
    authProvider.clearCache(true)
    playEffect { DebugEffect.ShowMessage("DB Cleared") }
}
