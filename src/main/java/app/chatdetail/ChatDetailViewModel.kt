/*
 * A view model for a one-to-one chat screen that holds ContactState and turns ContactEvents into
 * state updates and one-off ContactEffects. It is built through a Dagger assisted factory, with
 * contact, contactId and startedFromCall passed at creation. Construction seeds the state from the
 * contact, builds a history store, then starts two collectors. History emissions are mapped to a
 * conversation and merged with a freshly fetched contact, and internal bus events go to
 * ObserveInternalEventsCoroutine. Call, hyperlink and phone actions check connectivity first and
 * play a message effect when offline.
 */
package app.chatdetail

import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import timber.log.Timber
import app.config.UserProvider
import app.connectivity.InternetStateProvider
import app.contactinfo.ContactEffect
import app.contactinfo.ContactEvent
import app.contactinfo.ContactState
import app.data.result.Outcome
import app.events.ViewEvent
import app.internalevent.InternalEventBus
import message.MessageProvider
import app.ui.mapper.MappingContext
import app.ui.mapper.MessagesConversationMapping
import app.udf.UdfViewModel
import callhistory.Chat121DataStoreBuilder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notification2.AppLocation
import notification2.NotificationDispatcher
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Contact

class ChatDetailViewModel @AssistedInject constructor(
    private val chatRepository: UserProvider,
    private val messageProvider: MessageProvider,
    private val historyMapper: MappingContext,
    private val internalEventBus: InternalEventBus,
    private val internetStateProvider: InternetStateProvider,
    private val analytics: Logger2,
    private val notificationDispatcher: NotificationDispatcher,
    dataStoreBuilder: Chat121DataStoreBuilder,
    private val applicationScope: CoroutineScope,
    @Assisted("contact")
    contact: Contact?,
    @Assisted("contactId") private val contactId: String,
    @Assisted("startedFromCall") private val startedFromCall: Boolean
) : UdfViewModel<ContactState, ContactEvent, ContactEffect>(
    "ChatDetail",
    initialState = initialState(contact = contact, contactId = contactId)
) {

    @AssistedFactory
    interface ChatDetailViewModelFactory {
        fun create(
            @Assisted("contact") contact: Contact?,
            @Assisted("contactId") contactId: String,
            @Assisted("startedFromCall") startedFromCall: Boolean
        ): ChatDetailViewModel
    }

    companion object {
        /**
         * A non-null contact is used as given, and its own id is kept even if it differs from
         * contactId. With a null contact and contactId "42", the state holds INITIAL's contact
         * with its id set to "42".
         */
        private fun initialState(contact: Contact?, contactId: String) = if (contact != null) {
            ContactState.INITIAL.copy(contact = contact)
        } else {
            ContactState.INITIAL.copy(contact = ContactState.INITIAL.contact.copy(id = contactId))
        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so this store exists
     * before the init block below observes it.
     */
    internal val chatHistoryStore = dataStoreBuilder.build(
        scope = viewModelScope, contactId = contactId
    )

    /**
     * Both collectors are launched in viewModelScope and are cancelled when the view model is
     * cleared.
     */
    init {
        observeHistoryChanges()
        observeInternalEvents()
    }

    private fun observeInternalEvents() {
        // Each bus event is passed to ObserveInternalEventsCoroutine, which holds this view model,
        // and launchIn collects the flow in viewModelScope.
        internalEventBus.events.onEach(
            ObserveInternalEventsCoroutine(viewModel = this)
        ).launchIn(viewModelScope)
    }

    /**
     * Update UDF state when the history store pushes new history. Does an extra lookup for the
     * contact to get all of their details.
     */
    private fun observeHistoryChanges() {
        // catch sits before onEach, so it only handles errors from observeEntities itself, not
        // from the mapping or contact lookup below. After catching, the flow completes and no
        // further history updates arrive.
        chatHistoryStore.observeEntities().catch {
            Timber.tag(viewModelName)
            Timber.e(it)
        }.onEach {
            val mappedChat = MessagesConversationMapping(it, historyMapper, 0).mapMessagesToConversation()
            // The contact is fetched again by contactId on every history emission, not taken from
            // the current state.
            val result = chatRepository.getContact(contactId, false)
            // Contact and conversation are updated together, only on success.
            if (result is Outcome.Success) {
                updateState {
                    copy(
                        contact = result.body, conversation = mappedChat
                    )
                }
            } else {
                // On failure the mapped conversation is discarded as well, so the state keeps its
                // previous conversation and the only trace is this log.
                Timber.also {
                    it.tag(viewModelName)
                    it.e(ContactUnavailableException("Contact should not be null when handling history"))
                }
            }
        }.launchIn(
            viewModelScope
        )
    }

    override fun handleEvent(event: ContactEvent) {
        when (event) {
            is ContactEvent.MessageEntered -> {
                // For example, "  " gives showSendButton false while typedMessage still stores "
                // "; "hi" gives true.
                updateState {
                    copy(
                        showSendButton = event.message.isNotBlank(), typedMessage = event.message
                    )
                }
            }

            ContactEvent.ChatClicked -> {
                viewModelScope.launch {
                    Timber.also {
                        it.tag(viewModelName)
                        it.i("User scrolled to top, requesting older chat messages")
                    }
                    // Loading older messages is suspending work, so it runs in viewModelScope
                    // rather than on the caller.
                    chatHistoryStore.requestOlderData()
                }
            }

            ContactEvent.CallClicked -> {
                Timber.tag(viewModelName)
                Timber.i("Call button clicked")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_call", screenName = viewModelName
                )
                // Connectivity is read once, at click time, from the current state value; nothing
                // waits for a reconnect.
                if (!internetStateProvider.state.value.isConnected) {
                    Timber.tag(viewModelName)
                    Timber.w(
                        "Trying to make phone call but, websocket is not connected"
                    )
                    // playEffect takes a () -> ContactEffect, which these singleton objects
                    // implement.
                    playEffect(CallNotConnectedLambda)
                } else {
                    val contact = state.value.contact
                    val correspondence = contact.correspondence
                    // Prefers extension, then phone; with neither, OpenCall still gets an
                    // empty destination.
                    val destinationPhoneNumber =
                        correspondence.extension ?: correspondence.phone ?: ""
                    // The caller sees the contact's name, while the dialled destination is the
                    // extension or phone.
                    val callRequest = OutgoingCallRequest(
                        destination = destinationPhoneNumber, display = contact.name, contact = contact
                    )
                    playEffect {
                        ContactEffect.OpenCall(callRequest)
                    }
                }
            }

            // Link has been tapped in a message
            is ContactEvent.HyperLinkSelected -> {
                Timber.tag(viewModelName)
                Timber.i("User clicked on hyperlink")
                analytics.logButtonPress(
                    buttonName = "message_hyperlink", screenName = viewModelName
                )
                // Same offline gate as calls, with its own message effect.
                if (!internetStateProvider.state.value.isConnected) {
                    Timber.tag(viewModelName)
                    Timber.w(
                        "Trying to open hyperlink but, websocket is not connected"
                    )
                    playEffect(HyperlinkNotConnectedLambda)
                } else {
                    playEffect {
                        ContactEffect.OpenWebView(event.link)
                    }
                }
            }

            ContactEvent.BackClicked -> {
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_back", screenName = viewModelName
                )
                Timber.tag(viewModelName)
                Timber.i("Back button clicked")
                // Marking messages read runs in applicationScope, so it is not cancelled when
                // viewModelScope is cleared after leaving. The effect below is played without
                // waiting for it.
                applicationScope.launch {
                    messageProvider.setAllMessagesAsRead(contactId)
                }
                // When opened from a call, back yields ShowCallPrompt; otherwise it yields
                // NavigateBack.
                if (startedFromCall) {
                    playEffect(BackEventProvider)
                } else {
                    playEffect(CloseEventProvider)
                }
            }

            ContactEvent.ProfileClicked -> {
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_info", screenName = viewModelName
                )
                Timber.tag(viewModelName)
                Timber.i("Profile button clicked")
                // The contact is read inside the lambda, so it is whatever the state holds when
                // playEffect invokes it.
                playEffect {
                    ContactEffect.OpenProfile(state.value.contact)
                }
            }

            is ContactEvent.SendClicked -> {
                Timber.tag(viewModelName)
                Timber.i("Send message button clicked")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_send", screenName = viewModelName
                )
                // Sending is launched and not awaited, so the effect below plays before the send
                // finishes; typedMessage is not cleared here.
                viewModelScope.launch {
                    sendMessageClickedCoroutine()
                }
                playEffect(constantEffectProvider)
            }

            ContactEvent.ScreenShown -> {
                Timber.tag(viewModelName)
                Timber.i("Screen came into view")
                // The two bus events are posted in this order before the app location is set to
                // this chat's contact id.
                internalEventBus.postEvent(ViewEvent.ShowCallScreen)
                internalEventBus.postEvent(ViewEvent.UpdateStatusBarColor(R.color.background))
                notificationDispatcher.setAppLocation(AppLocation.ChatDetail(state.value.contact.id))
                // Opening the screen loads older history the same way ChatClicked does.
                viewModelScope.launch {
                    Timber.also {
                        it.tag(viewModelName)
                        it.i("User scrolled to top, requesting older chat messages")
                    }
                    chatHistoryStore.requestOlderData()
                }
            }

            is ContactEvent.PhoneNumberSelected -> {
                Timber.tag(viewModelName)
                Timber.i("User clicked phone number")
                analytics.logButtonPress(
                    buttonName = "message_phone_number", screenName = viewModelName
                )
                if (!internetStateProvider.state.value.isConnected) {
                    Timber.tag(viewModelName)
                    Timber.w(
                        "Trying to make phone call but, websocket is not connected"
                    )
                    playEffect(PhoneNotConnectedLambda)
                } else {
                    // A raw number from a message has no contact, so it serves as both destination
                    // and display. This path opens call options rather than a direct call.
                    val callRequest = OutgoingCallRequest(
                        destination = event.phoneNumber,
                        display = event.phoneNumber,
                        contact = null,
                    )
                    playEffect {
                        ContactEffect.OpenCallOptions(callRequest)
                    }
                }
            }
        }
    }

    /**
     * Reads typedMessage and contact from the state when the coroutine runs and sends without a
     * group or room.
     */
    private suspend fun sendMessageClickedCoroutine() {
        val messageToSend = state.value.typedMessage
        messageProvider.sendMessage(contact = state.value.contact, group = null, room = null, content = messageToSend)
    }
}
