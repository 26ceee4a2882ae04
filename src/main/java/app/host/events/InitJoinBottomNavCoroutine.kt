/*
 * Updates host state through a copy that replaces only bottomNavigationState with the given value.
 */
package app.host.events

import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel
import ui.state.BottomNavigationState

internal  fun HostViewModel.initJoinBottomNavCoroutine(value: BottomNavigationState) {
    updateState { copy(bottomNavigationState = value) }
}
