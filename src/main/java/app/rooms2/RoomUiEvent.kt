/*
 * Closed set of ViewEvent inputs for a room: eight objects that take no arguments and seven data
 * classes carrying a page position, keyboard visibility, an access request, a message, a link or a
 * phone number.
 */
package app.rooms2

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

sealed class RoomUiEvent : ViewEvent {
    object Start : RoomUiEvent()
    object Stop : RoomUiEvent()
    object Submit : RoomUiEvent()
    object Cancel : RoomUiEvent()
    object Join : RoomUiEvent()
    object Pause : RoomUiEvent()
    object Resume : RoomUiEvent()
    object Leave : RoomUiEvent()


    data class PageSelected(val pagePosition: Int) : RoomUiEvent()
    data class KeyboardVisibilityChanged(val isOpen : Boolean) : RoomUiEvent()
    /**
     * Granted and Denied carry the same RoomRequestAccess type, so only the subclass records which
     * decision was made.
     */
    data class RoomMemberAccessGranted(val roomRequestAccess: RoomRequestAccess) : RoomUiEvent()
    data class RoomMemberAccessDenied(val roomRequestAccess: RoomRequestAccess) : RoomUiEvent()
    data class MessageEntered(val message: String) : RoomUiEvent()
    data class HyperLinkSelected(val link: String) : RoomUiEvent()
    data class PhoneNumberSelected(val phoneNumber: String) : RoomUiEvent()
}
