/*
 * Drives a group chat screen. It takes the group as injected or loads it by id, builds a cache of
 * that group's items, and then runs four flows in viewModelScope: the current user's membership,
 * group info updates, cached items turned into a conversation, and internal bus events. User input
 * arrives through handleEvent, which changes state, starts coroutines or plays one-off effects.
 * The cache is lateinit and is set only once the group is found, so any code that touches it must
 * check that it exists.
 */
package groupdetail

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import data.repository.EntityCache
import evnevio.contract.ChatEvent
import evnevio.contract.OngoingCallEffect
import evnevio.contract.OngoingCallState
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import callhistory.ChatGroupDataStoreBuilder
import app.internalevent.InternalEventBus
import app.group.GroupProvider
import app.config.UserProvider
import app.events.ViewEvent as InternalEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.mapper.GroupConversationMapping
import app.ui.mapper.GroupEventMapper
import message.MessageProvider
import notification2.AppLocation
import notification2.NotificationDispatcher
import app.data.result.Outcome
import app.connection.Connection2
import app.chat.rows.SyncItem
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.GroupItem

/**
 * The initial state holds the injected group if there is one; otherwise it is the empty group with
 * only its id set, so groupId "g1" gives a state group whose id is "g1" while it loads.
 */
class GroupDetailViewModel @AssistedInject constructor(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus,
    val groupRepository: GroupProvider,
    val messageProvider: MessageProvider,
    private val contactRepository: UserProvider,
    private val messageSender: GroupEventMapper,
    private val socketService: Connection2<ExternalEvent>,
    private val notificationDispatcher: NotificationDispatcher,
    private val dataStoreBuilder: ChatGroupDataStoreBuilder,
    private val applicationScope: CoroutineScope,
    @Assisted private val group: Group?,
    @Assisted private val groupId: String,
) : UdfViewModel<OngoingCallState, ChatEvent, OngoingCallEffect>(
    viewModelName = "GroupDetail",
    initialState = (group?.let { OngoingCallState.EMPTY.copy(group = it) }
        ?: OngoingCallState.EMPTY.copy(group = OngoingCallState.EMPTY.group.copy(id = groupId)))
) {

    // Stays unset when the group cannot be found, so callers check isInitialized before using it.
    lateinit var groupChatDataStore: EntityCache<GroupItem>

    init {
        // Posted each time this view model is built, before the group is resolved.
        internalEventBus.postEvent(InternalEvent.UpdateBottomNavBarColor(R.color.background))
        viewModelScope.launch {
            // The repository is queried only when no group was injected.
            val mGroup = group ?: groupRepository.getGroup(groupId)
            if (mGroup == null) {
                Timber.tag(viewModelName).w("Group not found in DB or injection")
                // The message is played before the back navigation, and no flows start in this
                // branch.
                playEffect { OngoingCallEffect.ShowMessageEffect(R.string.error_generic) }
                playEffect { OngoingCallEffect.NavigateBackEffect }
            } else {
                // Built with viewModelScope, so the cache is bound to this view model's lifetime.
                groupChatDataStore =
                    dataStoreBuilder.build(viewModelScope, mGroup)
                // Keeps the membership flag in the state in sync for the current user
                viewModelScope.launch {
                    val userOutcome = contactRepository.getCurrentUser()
                    if (userOutcome is Outcome.Success) {
                        // An error is logged by catch and ends the flow, so isStillMember keeps
                        // the last value it had.
                        groupRepository.isContactInGroup(mGroup.id, userOutcome.body.id)
                            .catch { Timber.tag(viewModelName).e(it) }
                            .onEach { isInGroup ->
                                if (!isInGroup) {
                                    Timber.tag(viewModelName).d("Entered group that user is no longer member of")
                                }
                                // Written on every emission, whether true or false.
                                updateState { copy(isStillMember = isInGroup) }
                            }
                            .launchIn(viewModelScope)

                    } else {
                        // Without a current user the membership flag is never updated and keeps
                        // its initial value.
                        Timber.tag(viewModelName)
                            .e(ContactUnavailableException("Cannot find user to verify if they're a group member"))
                    }
                }

                // Every group update goes to the changes action; an error goes to the error
                // handler and ends collection.
                groupRepository.getGroupUpdatesWithGroupId(mGroup.id)
                    .catch { ListenToGroupInfoErrorHandler(this@GroupDetailViewModel)(it) }
                    .onEach { ListenToGroupInfoChangesAction(this@GroupDetailViewModel)(it) }
                    .launchIn(viewModelScope)

                // onStart runs the events action before the cache is collected. combine emits only
                // once both sides have produced a value, and distinctUntilChanged keeps other
                // state edits from triggering a remap.
                groupChatDataStore.observeEntities()
                    .onStart { ListenToGroupEventsAction(this@GroupDetailViewModel, mGroup)() }
                    .catch { ListenToGroupEventsErrorHandler(this@GroupDetailViewModel)(it) }
                    // Mapped again when the group changes, so messages from members it gains show.
                    .combine(state.map { it.group }.distinctUntilChanged()) { items, _ -> items }
                    .onEach(::handleGroupItemUpdates)
                    .launchIn(viewModelScope)

                // Every internal bus event is passed on to the connection action for as long as
                // the view model lives.
                internalEventBus.events
                    .onEach { ObserveConnectionChangesAction(this@GroupDetailViewModel)(it) }
                    .launchIn(viewModelScope)
            }
        }
    }

    // Takes the group from state at call time and maps the items on messageSender's formatter
    // context, then replaces the whole conversation in state.
    suspend fun handleGroupItemUpdates(groupItems: List<SyncItem<GroupItem>>) {
        val group = state.value.group
        val incomingMessageConversation = withContext(
            messageSender.formatter,
            GroupConversationMapping(groupItems, messageSender, group)
        )
        updateState { copy(conversation = incomingMessageConversation) }
    }

    override fun handleEvent(event: ChatEvent) {
        // The when covers every ChatEvent case shown, and each branch returns at once; slow work
        // is moved into coroutines.
        when (event) {
            is ChatEvent.DismissEvent, is ChatEvent.BackPressedEvent -> {
                Timber.tag(viewModelName).d("User clicked back button")
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                // Launched in applicationScope so that marking messages read outlives
                // viewModelScope, which is cancelled when the screen is cleared.
                applicationScope.launch {
                    groupRepository.setAllMessagesAsReadForGroup(groupId)
                }
                // Played straight away, without waiting for the read marking to finish.
                playEffect { OngoingCallEffect.NavigateBackEffect }
            }
            is ChatEvent.MessageEnteredEvent -> {
                updateState {
                    // The text is stored as typed, but a blank entry such as "  " sets
                    // showSendButton to false.
                    copy(showSendButton = !event.message.isBlank(), typedMessage = event.message)
                }
            }
            is ChatEvent.RetryEvent -> {
                Timber.tag(viewModelName).d("User scrolled to top, requesting older data")
                viewModelScope.launch {
                    // Ignored when the group was never found and the cache was never built.
                    if (::groupChatDataStore.isInitialized) groupChatDataStore.requestOlderData()
                }
            }
            is ChatEvent.SendButtonClickedEvent -> {
                Timber.tag(viewModelName).d("User clicked to send message")
                analytics.logButtonPress("${viewModelName}_send", viewModelName)
                // The send runs in a coroutine, and the effect below is played without waiting for
                // it.
                viewModelScope.launch { SendMessageClickedAction(this@GroupDetailViewModel)() }
                playEffect(IdleStateProvider)
            }
            is ChatEvent.ToolbarTitleClickedEvent -> {
                Timber.tag(viewModelName).d("User clicked on toolbar")
                analytics.logButtonPress("group_info", viewModelName)
                // Group info opens only while the membership flow reports that the user is a
                // member; otherwise the click is only logged.
                if (state.value.isStillMember) {
                    playEffect(ContentStateProvider(this))
                } else {
                    Timber.tag(viewModelName).d("User trying to go to group information whilst not being a member")
                }
            }
            is ChatEvent.ResumeEvent -> {
                Timber.tag(viewModelName).d("Screen came into view")
                internalEventBus.postEvent(InternalEvent.ShowCallScreen)
                // Records this group as the app's current location, using the assisted groupId.
                notificationDispatcher.setAppLocation(AppLocation.GroupDetail(groupId = groupId))
            }
            is ChatEvent.HyperLinkSelectedEvent -> {
                Timber.tag(viewModelName).d("User clicked on hyperlink")
                analytics.logButtonPress("message_hyperlink", viewModelName)
                // Links open only while the socket reports a connection; otherwise an internet
                // error message is shown.
                if (socketService.isConnected()) {
                    playEffect { OngoingCallEffect.OpenWebViewEffect(event.link) }
                } else {
                    Timber.tag(viewModelName)
                        .w("Trying to open hyperlink but, websocket is not connected")
                    playEffect { OngoingCallEffect.ShowMessageEffect(R.string.error_internet) }
                }
            }
            is ChatEvent.PhoneNumberSelectedEvent -> {
                Timber.tag(viewModelName).d("User clicked on phone number")
                analytics.logButtonPress("message_phone_number", viewModelName)
                // A call is requested only while the socket is connected.
                if (socketService.isConnected()) {
                    // The selected number is used as both the dialled number and the display name,
                    // with no contact.
                    val outgoingCallRequest = OutgoingCallRequest(
                        destination = event.phoneNumber,
                        display = event.phoneNumber,
                        contact = null
                    )
                    playEffect(CallRequestStateProvider(outgoingCallRequest))
                } else {
                    Timber.tag(viewModelName).w(
                        "Trying to make phone call but, websocket is not connected"
                    )
                    playEffect(ErrorStateProvider)
                }
            }
        }
    }

    // Dagger supplies the other dependencies; the caller provides the group, which may be null,
    // and the id, which is always needed.
    @AssistedFactory
    interface Factory {
        fun create(group: Group?, groupId: String): GroupDetailViewModel
    }
}
