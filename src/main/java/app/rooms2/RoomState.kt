/*
 * Immutable ViewState snapshot of a room view with eleven fields: a required Contact, an optional
 * Room and Conversation, the draft message text, the room status as an Int code, several
 * visibility flags, the selected page index and a call-in-progress flag. The data class gives copy
 * for building each changed state and equality over all fields.
 */
package app.rooms2

import app.roomdetail.RoomStatus
import app.call.model.Conversation
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room

data class RoomState(
    val contact: Contact,
    val room: Room?,
    val showSendButton: Boolean,
    val typedMessage: String,
    val conversation: Conversation?,
    val roomState: Int,
    val showBottomBar: Boolean,
    val showOptionButton: Boolean,
    val showHeader: Boolean,
    val selectedPage: Int,
    val isRoomCallInProgress: Boolean
) : ViewState {
    /**
     * Prints as State(...) rather than RoomState(...), and typedMessage appears verbatim in the
     * output.
     */
    override fun toString(): String = "State(" +
            "contact=$contact, " +
            "room=$room, " +
            "showSendButton=$showSendButton, " +
            "typedMessage=$typedMessage, " +
            "conversation=$conversation, " +
            // roomState is printed by its state name, not its number
            "roomState=${RoomStatus.nameOf(roomState)}, " +
            "showBottomBar=$showBottomBar, " +
            "showOptionButton=$showOptionButton, " +
            "showHeader=$showHeader, " +
            "selectedPage=$selectedPage, " +
            "isRoomCallInProgress=$isRoomCallInProgress" +
            ")"
}
