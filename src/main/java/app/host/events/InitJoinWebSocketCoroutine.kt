/*
 * Updates host state through a copy that replaces only webSocketConnectionState with the given
 * value.
 */
package app.host.events

import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel
import ui.state.WebSocketConnectionState

internal  fun HostViewModel.initJoinWebSocketCoroutine(value: WebSocketConnectionState) {
    updateState { copy(webSocketConnectionState = value) }
}
