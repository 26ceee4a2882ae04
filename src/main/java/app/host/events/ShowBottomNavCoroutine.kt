/*
 * Runs in the caller's coroutine scope, first handing that scope to
 * bottomNavigation.checkForStateChange and only then pushing a SetFlagState that carries the
 * requested visibility.
 */
package app.host.events

import app.bottomnav.SetFlagState
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel

internal suspend fun CoroutineScope.showBottomNavCoroutine(model: HostViewModel, visible: Boolean) {

    model.bottomNavigation.checkForStateChange(this)
    model.bottomNavigation.updateState(SetFlagState(visible))
}
