package app.roomdetail

import androidx.lifecycle.viewModelScope
import app.call.model.ParcelableState
import app.data.result.ErrorType
import app.data.result.Outcome
import timber.log.Timber
import notification2.AppLocation
import app.rooms2.RoomNavigationEvent
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.domain.entities.core.Contact

//Coroutine for joining a room
fun RoomDetailViewModel.joinRoom(contact: Contact) {
    // The observer launched below runs in viewModelScope, not in this coroutine, so it keeps
    // collecting after the join finishes and stops only when the view model scope is cancelled.
    viewModelScope.launch {
        //Either fetch the room of the contact or, if the contact is a room, get the current room
        val roomResult = if (!contact.isSelf) {
            roomAccessRepository.fetchContactRoom(contact)
        } else {
            roomAccessRepository.getCurrentRoom()
        }

        //If there is no error, a room has been returned
        val joinedRoom = when (roomResult) {
            is Outcome.Success -> {
                val room = roomResult.body
                // The room is stored before observing starts, so the first update is compared
                // against this fetched room.
                setState {
                    copy(
                        roomState = RoomStatus.ROOM_LOADING,
                        showBottomBar = true,
                        showOptionButton = contact.isSelf,
                        room = room
                    )
                }

                roomAccessRepository.removeRoomTag(room.id)

                // collect all room updates for this specific room and update the room state object
                val roomFlow = roomAccessRepository.observeRoom(room.id)

                roomFlow.onEach { newRoom ->
                    val currentRoom = getState().room

                    //Current room owner
                    val owner = currentRoom?.owner

                    //Current room active members
                    val activeMembers = currentRoom?.activeMembers

                    // is the owner of the current room inside the room if so they have not left
                    val ownerExists = activeMembers?.any { it.id == owner?.id }
                    // True when the owner is among the update's active members; if the owner is
                    // null this only matches members whose id is null.
                    val ownerIsNotInRoom = newRoom.activeMembers.any { it.id == owner?.id }

                    //Owner was in the room but is missing from the update: ShowRoomUnavailable
                    //Owner was missing but is in the update: ShowRoomLoading
                    if (ownerExists == true && !ownerIsNotInRoom){
                        // ownerExists is null when state holds no room, so neither effect fires
                        // then.
                        playEffect { RoomNavigationEvent.ShowRoomUnavailable }
                    } else if (ownerExists == false && ownerIsNotInRoom){
                        playEffect { RoomNavigationEvent.ShowRoomLoading }
                    }

                    // Runs before the lock check, which reads the room from state after this call.
                    mapMessagesAndEvents(newRoom)

                    // if the lock state of the room has changed (or there is no room) play the room ended effect
                    if (getState().room?.isLocked != newRoom.isLocked) playEffect { RoomNavigationEvent.ShowRoomEnded }
                }.launchIn(viewModelScope)
                Timber.tag(viewModelName)
                Timber.d("User has joined the room with id ${room.id}")
                room
            }
            is Outcome.Failure -> when (roomResult.code) {
                ErrorType.RoomLocked -> {
                    Timber.tag(viewModelName)
                    Timber.d("User does not have permission for this room")
                    // Uses the contact id because no room was returned.
                    notificationDispatcher.setAppLocation(AppLocation.RoomDetailLocked(contact.id))
                    //Add room state for locked room
                    setState { copy(roomState = RoomStatus.ROOM_LOCKED, showBottomBar = true) }
                    playEffect { RoomNavigationEvent.Leave }
                    // Returning skips the location dispatch and socket handling below.
                    return@launch
                }
                ErrorType.RoomUnavailable -> {
                    setState {
                        Timber.tag(viewModelName)
                        Timber.d("Room has not been created")
                        copy(roomState = RoomStatus.ROOM_NOT_CREATED, showBottomBar = false)
                    }
                    playEffect { RoomNavigationEvent.Leave }
                    return@launch
                }
                else -> {
                    setState {
                        Timber.tag(viewModelName)
                        Timber.d("An unknown room error has occurred")
                        copy(roomState = RoomStatus.ROOM_UNKNOWN_ERROR, showBottomBar = false)
                    }
                    playEffect { RoomNavigationEvent.Leave }
                    return@launch
                }
            }
            else -> {
                // Reached for any outcome that is neither Success nor Failure.
                Timber.tag(viewModelName)
                Timber.d("An unknown room error has occurred")
                setState { copy(roomState = RoomStatus.ROOM_UNKNOWN_ERROR, showBottomBar = false) }
                playEffect { RoomNavigationEvent.Leave }
                return@launch
            }
        }

        //Tell the dispatcher which room the user is now in
        notificationDispatcher.setAppLocation(
            AppLocation.RoomDetail(
                isOwnRoom = getState().contact.isSelf,
                roomId = joinedRoom.id
            )
        )
        // Save the websocket url of the session and make sure the socket is connected
        when (val st = joinedRoom.meta) {
            is ParcelableState.SessionState -> {
                pendingLeaveStore.setRoomWebsocketUrl(st.websocketUrl)
                // Connects only when not already connected.
                if (!mireRioSocket.isConnected()) mireRioSocket.connect()
            }
            else -> Unit
        }

        //Clear any lingering value
        pendingLeaveStore.setRoomPendingLeave(null)

        playEffect { RoomNavigationEvent.Leave }
    }
}
