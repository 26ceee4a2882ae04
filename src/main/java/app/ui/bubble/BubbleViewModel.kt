/*
 * Backs a chat bubble that shows either a one-to-one or a group conversation, chosen by the chat
 * type and id it is created with. Construction checks those values and then starts loading in the
 * view model's scope. A one-to-one chat observes a data store built for the id, and a group chat
 * is fetched in a launched coroutine. Loaded messages are mapped on the mappers' formatter
 * contexts and written into state. User events are answered with state updates, effects and
 * background sends.
 */
package app.ui.bubble

import app.analytics.Logger2
import app.call.model.Conversation
import app.chat.rows.SyncItem
import app.conversation.ConversationEffect
import app.conversation.ConversationEvent
import app.conversation.ConversationState
import app.group.GroupProvider
import app.udf.UdfViewModel
import app.ui.mapper.GroupConversationMapping
import app.ui.mapper.GroupEventMapper
import app.ui.mapper.MappingContext
import app.ui.mapper.MessagesConversationMapping
import androidx.lifecycle.viewModelScope as viewModelCoroutineScope
import callhistory.Chat121DataStoreBuilder
import callhistory.ChatGroupDataStoreBuilder
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import filters.MessageFilters
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import message.MessageProvider
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.GroupItem
import uk.co.prilano.horizon.domain.entities.core.MessageSentReceived

class BubbleViewModel @AssistedInject constructor(
    private val analytics: Logger2,
    val messageProvider: MessageProvider,
    val groupProvider : GroupProvider,
    chatDataStoreBuilder: Chat121DataStoreBuilder,
    private val mappingContext: MappingContext,
    private val groupEventMapper: GroupEventMapper,
    val groupStoreBuilder: ChatGroupDataStoreBuilder,
    @Assisted("chatType") private val chatType: String?,
    @Assisted("chatId") val chatId: String?,
) : UdfViewModel<ConversationState, ConversationEvent, ConversationEffect>(
    viewModelName = "BubbleScreen",
    initialState = ConversationState(chatId, Conversation(emptyList()), "", false, null, null)
) {

    companion object

    @AssistedFactory
    interface Factory {
        fun create(
            @Assisted("chatId") chatId: String?,
            @Assisted("chatType") chatType: String?,
        ): BubbleViewModel
    }

    init {

        // Only "contact" or "group" with a non-empty id pass. Playing the effect does not stop
        // construction, but an unknown type matches neither branch below, so nothing is loaded.
        if (chatType.isNullOrEmpty() || chatId.isNullOrEmpty() || (chatType != "contact" && chatType != "group")) {
            Timber.tag(viewModelName).w("Unable to extract data from intent to build bubble chat")
            playEffect(InitialBubbleState())
        }

        if(chatType == "contact") {
            chatId?.also {
                // The store and its collection live in the view model scope, so both stop when the
                // view model is cleared. Upstream failures go to the handler given this view model
                // rather than failing the launched collection.
                chatDataStoreBuilder.build(viewModelCoroutineScope, chatId)
                    .observeEntities().catch (OneToOneChatErrorHandler(this)).onEach(PopulateOneToOneChatReference(this)).launchIn(viewModelCoroutineScope)
            }
        } else if (chatType == "group")
            viewModelCoroutineScope.launch {
                fetchGroupChatMessages()
        }
    }

    override fun onEvent(event: ConversationEvent) {
        when(event) {
            ConversationEvent.SendClicked -> {
                analytics.logButtonPress("${viewModelName}_send", viewModelName)
                //check if the contact is on our state before trying to send a one to one message
                if (chatType == "contact" && state.value.contact != null) {
                    viewModelCoroutineScope.launch {
                        sendOneToOneMessage()
                    }
                    // This runs only when a send was launched.
                    playEffect(IdleActionSupplier)
                } else if (chatType == "group" && state.value.group != null) {
                    viewModelCoroutineScope.launch {
                        sendGroupMessage()
                    }
                    playEffect(IdleActionSupplier)
                }
            }
            is ConversationEvent.MessageEntered -> setState(ErrorTextStateUpdate(event.message))
            is ConversationEvent.LinkClicked -> playEffect(
                MessageErrorAction(event.link)
            )
            is ConversationEvent.PhoneNumberClicked -> playEffect(
                SnackbarAction(event.phoneNumber)
            )
            else -> {}
        }
    }

    internal suspend fun loadGroupMessages(group : Group, messageList: List<SyncItem<GroupItem>>) {
        val groupConversation = withContext(groupEventMapper.formatter) {
            // Only content items reach the mapping, and other sync item kinds in the list are
            // dropped. State is set only after the mapping returns from the formatter's context.
            GroupConversationMapping(messageList.filterIsInstance<SyncItem.ContentItem<GroupItem>>(), groupEventMapper, group).mapGroupToConversation()
        }
        setState(SetFlowStateUpdate(groupConversation))
    }

    suspend fun populateOneToOneMessages(messages : List<SyncItem.ContentItem<MessageSentReceived>>) {
        val newMessages = withContext(mappingContext.formatter) {
            MessagesConversationMapping(messages, mappingContext, 0).mapMessagesToConversation()
        }.messages.toMutableList().apply {
            // Hidden messages are removed after mapping. The whole conversation in state is then
            // replaced, not appended to.
            removeIf(MessageFilters.hiddenMessage)
        }

        setState {
            copy(conversation = Conversation(newMessages))
        }
    }
}
