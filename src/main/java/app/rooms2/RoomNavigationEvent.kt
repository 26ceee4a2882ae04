/*
 * Closed set of ViewEffect outcomes for a room: eight objects that take no arguments and six data
 * classes carrying a Room, a link, an OutgoingCallRequest or a message id with a finish flag.
 * Because the class is sealed, a when over it can be exhaustive without an else branch.
 */
package app.rooms2

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Room

sealed class RoomNavigationEvent : ViewEffect {
    object Close : RoomNavigationEvent()
    object Back : RoomNavigationEvent()
    object Dismiss : RoomNavigationEvent()
    object Refresh : RoomNavigationEvent()
    object Leave : RoomNavigationEvent()
    object ShowRoomUnavailable : RoomNavigationEvent()
    object ShowRoomLoading : RoomNavigationEvent()
    object ShowRoomEnded : RoomNavigationEvent()

    data class OpenBulkRequests(val room: Room) : RoomNavigationEvent()
    data class OpenWebView(val link: String) : RoomNavigationEvent()
    /**
     * Shares the OutgoingCallRequest payload type with StartOutgoingCall, so only the subclass
     * tells the two apart.
     */
    data class OpenCallOptions(val outgoingCallRequest: OutgoingCallRequest) : RoomNavigationEvent()
    data class OpenOptionsMenu(val room: Room) : RoomNavigationEvent()
    data class StartOutgoingCall(val outgoingCallRequest: OutgoingCallRequest) : RoomNavigationEvent()
    data class ShowMessage(val messageRes: Int, val finish: Boolean) : RoomNavigationEvent()
}
