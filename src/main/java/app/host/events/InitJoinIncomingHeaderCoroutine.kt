/*
 * Updates host state through a copy that replaces only incomingCallHeaderState with the given
 * header state.
 */
package app.host.events

import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel
import ui.state.IncomingCallHeaderState

internal fun HostViewModel.initJoinIncomingHeaderCoroutine(headerState: IncomingCallHeaderState) {

    updateState { copy(incomingCallHeaderState = headerState) }
}
