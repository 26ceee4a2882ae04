package app.debug

import uk.co.prilano.horizon.ui.screens.core.debug.DebugViewModel

/**
 * The message is played only after setMfaEnabled returns; a throw skips it.
 */
internal suspend fun DebugViewModel.nukeDbClicked() {
    authProvider.setMfaEnabled(true)
    playEffect { DebugEffect.ShowMessage("DB Cleared") }
}
