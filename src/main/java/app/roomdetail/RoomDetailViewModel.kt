package app.roomdetail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import app.call.model.Conversation
import app.call.model.HistoryItem2
import app.call.model.ParcelableState
import app.connection.Connection2
import app.internalevent.InternalEventBus
import app.rooms2.RoomNavigationEvent
import app.rooms2.RoomState
import app.rooms2.RoomUiEvent
import app.udf.UdfViewModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import message.MessageProvider
import notification2.NotificationDispatcher
import preferences.PreferencesStore
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent
import app.room.mapper.RoomRepository

/**
 * A room (the user's own or a contact's, from the "contact" argument): joins it, follows its
 * updates and history, and sends the messages typed in its chat.
 */
class RoomDetailViewModel(
    val roomAccessRepository: RoomRepository,
    private val messageRepository: MessageProvider,
    val notificationDispatcher: NotificationDispatcher,
    val pendingLeaveStore: PreferencesStore,
    val mireRioSocket: Connection2<MireRioEvent>,
    val internalEventBus: InternalEventBus,
    private val callManager: CallManager,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<RoomState, RoomUiEvent, RoomNavigationEvent>(
    viewModelName = "RoomDetail",
    initialState = RoomState(
        contact = savedStateHandle.get<Contact>("contact")!!,
        room = null,
        showSendButton = false,
        typedMessage = "",
        conversation = null,
        roomState = RoomStatus.ROOM_LOADING,
        showBottomBar = false,
        showOptionButton = false,
        showHeader = false,
        selectedPage = 0,
        isRoomCallInProgress = false
    )
) {

    override fun handleEvent(event: RoomUiEvent) {
        when (event) {
            RoomUiEvent.Start -> joinRoom(getState().contact)
            // The room's call: joined through its conference once the room has its session.
            RoomUiEvent.Join -> {
                val room = getState().room ?: return
                (room.meta as? ParcelableState.SessionState)?.let { createCallConferenceRequest(room, it) }
            }
            is RoomUiEvent.RoomMemberAccessGranted -> grantRoomAccess(event)
            is RoomUiEvent.RoomMemberAccessDenied -> denyRoomAccess(event)
            is RoomUiEvent.MessageEntered -> setState(SetTitle(event.message))
            RoomUiEvent.Resume -> {
                val room = getState().room ?: return
                val text = getState().typedMessage
                if (text.isBlank()) return
                viewModelScope.launch {
                    messageRepository.sendMessage(null, null, room, text)
                }
                setState(SetTitle(""))
            }
            // Back from the room: it is left (unless its call goes on), then the screen closes.
            RoomUiEvent.Leave -> viewModelScope.launch {
                handleBackClicked(this@RoomDetailViewModel)
                playEffect { RoomNavigationEvent.Back }
            }
            else -> Unit
        }
    }

    /** Whether a call is going on (the room's call among them): the room is then not left. */
    fun hasActiveCalls() = callManager.hasCalls()

    /** The request-access button (shown while a contact's room is locked to the user) asks its owner. */
    fun requestAccess() = requestAccessToRoom()

    /** The requests button (one's own room, while people ask to join) answers them all at once. */
    fun openRequests() {
        getState().room?.let { playEffect(RoomCreatedEffect(it)) }
    }

    /** The options button (shown in one's own room) opens the room's options. */
    fun openOptions() {
        getState().room?.let { playEffect(ShowRoomEffect(it)) }
    }

    /**
     * Puts the room and its messages (oldest first, each with its sender among the room's people)
     * in the state.
     */
    fun mapMessagesAndEvents(room: Room) {
        val people = listOfNotNull(room.owner) + room.activeMembers + room.inactiveMembers
        val items = mutableListOf<HistoryItem2>()
        room.messages.sortedBy { it.received }.forEach { message ->
            val sender = people.firstOrNull { it.id == message.senderId } ?: return@forEach
            // The sender is shown unless the previous row is a message from the same contact.
            val last = items.lastOrNull()
            val showSender = last !is HistoryItem2.MessageItem || last.contact != sender
            items.add(HistoryItem2.MessageItem(showSender, sender, message, 1))
        }
        val conversation = Ref.ObjectRef<Conversation?>().apply { element = Conversation(items) }
        setState(UpdateRoomState(room, conversation))
    }
}
