/*
 * Updates host state through a copy that replaces only ongoingCallHeaderState with the given
 * value.
 */
package app.host.events

import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel
import ui.state.OngoingCallHeaderState

internal fun HostViewModel.initJoinOngoingHeaderCoroutine(headerState: OngoingCallHeaderState) {

    updateState { copy(ongoingCallHeaderState = headerState) }
}
