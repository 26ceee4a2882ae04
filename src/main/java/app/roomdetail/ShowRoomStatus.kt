/*
 * Effect built from a hyperlink-selected event; invoking it yields the event that opens a web view
 * on that link.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import app.rooms2.RoomUiEvent

class ShowRoomStatus(private val hyperLinkSelected: RoomUiEvent.HyperLinkSelected) : () -> RoomNavigationEvent {
    override fun invoke(): RoomNavigationEvent {
        return RoomNavigationEvent.OpenWebView(hyperLinkSelected.link)
    }

}
