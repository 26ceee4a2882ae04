/*
 * Shows the header only while at least one current call is a room call, so an empty call list
 * hides it.
 */
package app.roomdetail

import app.call2.CallState

fun RoomDetailViewModel.observeCallStateChanges(callState: CallState) {
    val current = callState.currentCalls.any { it.isRoomCall }
    setState { copy(showHeader = current) }
}
