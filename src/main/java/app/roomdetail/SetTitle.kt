/*
 * Reducer storing the typed message; blank text, such as spaces alone, hides the send button.
 */
package app.roomdetail

import app.rooms2.RoomState

class SetTitle(private val title: String) : (RoomState) -> RoomState {
    override fun invoke(state: RoomState): RoomState {
        return state.copy(
            showSendButton = title.isNotBlank(),
            typedMessage = title
        )
    }

}
