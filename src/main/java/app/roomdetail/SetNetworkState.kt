/*
 * Reducer that shows the header only while the keyboard is closed; the event must be
 * KeyboardVisibilityChanged, or the cast throws.
 */
package app.roomdetail

import app.rooms2.RoomState
import app.rooms2.RoomUiEvent

class SetNetworkState(private val isKeyboardOpen: RoomUiEvent): (RoomState) -> RoomState {
    override fun invoke(state: RoomState): RoomState {
        return state.copy(
            showHeader = !(isKeyboardOpen as RoomUiEvent.KeyboardVisibilityChanged).isOpen
        )
    }

}
