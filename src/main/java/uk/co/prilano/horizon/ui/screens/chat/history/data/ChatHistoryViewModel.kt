/*
 * Drives the chat history screen: it builds a paged history store, keeps the screen state in step
 * with that store, the current user and app-wide internal events, and turns each user event into a
 * state update, a one-off effect or a launched coroutine. In init it starts three flows on
 * viewModelScope, so all of them stop when the ViewModel is cleared. handleEvent routes each
 * ChatSearchEvent, and the search branch keeps only one search coroutine alive in searchJob. The
 * companion's searchChats queries messages and then contacts, and writes the outcome through
 * showResults as a numeric state code.
 */
package uk.co.prilano.horizon.ui.screens.chat.history.data

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import app.analytics.Logger2
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages
import app.chat.history.ContactSelectedAction
import app.chat.history.FindContactAndOpenChatDetailCoroutine
import app.chat.history.FindContactAndOpenContactDetailCoroutine
import app.chat.history.FindGroupAndOpenGroupDetailCoroutine
import app.chat.history.GetChatHistoryCoroutine
import app.chat.history.onGetChatHistoryError
import app.chat.history.HandleMoreDataRequestedCoroutine
import app.chat.history.HandleOnSwipeRefreshCoroutine
import app.chat.history.HandleScreenCameIntoViewCoroutine
import app.chat.history.InitialEventSupplier
import app.chat.history.handleInternalEvent
import app.chat.history.PresenceSubscriptionStateHandler
import app.chat.history.handleSearchQueryEntered
import app.chat.history.SetContactsAndMessagesStateAction
import app.chat.history.SetContactsEmptyStateAction
import app.chat.history.SetDefaultStateAction
import app.chat.history.SetLoadingStateAction
import app.chat.history.SetQueryTextStateAction
import app.chat.history.ShowEmptyStateAction
import app.chat.history.ShowLoadingStateAction
import app.chat.history.StartNewChatEffect
import app.chat.history.handleUserChange
import app.chat.state.ChatNavigationEvent
import app.chat.state.ChatSearchEvent
import app.chat.state.ChatSearchState
import app.chatmode.ScreenPhase as ChatType
import app.config.UserProvider
import app.config.UserProviderImpl
import app.connectivity.RequestCounter
import app.events.ViewEvent
import app.group.GroupProvider
import app.internalevent.InternalEventBus
import timber.log.Timber
import app.search.SearchProvider
import app.status.StateNames
import app.sync.store.DataStoreFactory
import app.sync.store.DataStoreSource
import app.sync.store.RelativePageSource
import app.udf.UdfViewModel
import callhistory.ChatFetchAfter
import callhistory.ChatHistoryBuildLambda
import callhistory.ChatHistoryDataStoreBuilder
import callhistory.ChatHistoryRefreshLambda
import callhistory.FlushHistoryStore
import callhistory.GroupFetchAfter
import callhistory.HistoryFlowFactory
import callhistory.HistoryItemMapper
import callhistory.MergeHistoryAtNow
import callhistory.StoreHistoryItem
import callhistory.WrongUsageStub
import data.repository.SyncRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notification2.AppLocation
import notification2.NotificationDispatcher
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.domain.entities.core.Contact
import java.util.concurrent.CancellationException

/**
 * historyDataStoreBuilder is a plain constructor parameter rather than a property, so it is only
 * used while historyDataStore is being built. The other dependencies are public vals, so the
 * helper coroutines that are handed this ViewModel can reach them.
 */
class ChatHistoryViewModel(
    val searchRepository: SearchProvider,
    val contactRepository: UserProvider,
    val groupRepository: GroupProvider,
    val internalEventBus: InternalEventBus,
    val analytics: Logger2,
    val notificationDispatcher: NotificationDispatcher,
    val presenceSubscriptionHandler: PresenceSubscriptionStateHandler,
    historyDataStoreBuilder: ChatHistoryDataStoreBuilder,
) : UdfViewModel<ChatSearchState, ChatSearchEvent, ChatNavigationEvent>("ChatHistory", ChatSearchState.EMPTY) {

    /**
     * The same builder is passed to every collaborator the factory needs: mapping, backward and
     * forward page fetching, and the sync callbacks. Passing viewModelScope ties the store's
     * background work to this ViewModel's lifetime. pageSize is passed through to the factory
     * unchanged.
     */
    val historyDataStore =
        DataStoreFactory.create(
            remote = historyDataStoreBuilder.remote,
            scope = viewModelScope,
            local = historyDataStoreBuilder.local,
            source = DataStoreSource(
                ChatHistoryBuildLambda(historyDataStoreBuilder),
                HistoryItemMapper(historyDataStoreBuilder),
            ),
            fetchAfter = RelativePageSource(
                backwardFetcher = ChatFetchAfter(historyDataStoreBuilder),
                forwardFetcher = GroupFetchAfter(historyDataStoreBuilder),
            ),
            syncRepository = SyncRepository.create(
                HistoryFlowFactory(historyDataStoreBuilder),
                MergeHistoryAtNow(historyDataStoreBuilder),
                FlushHistoryStore(historyDataStoreBuilder),
                WrongUsageStub(),
                StoreHistoryItem(historyDataStoreBuilder),
                ChatHistoryRefreshLambda(historyDataStoreBuilder),
            ),
            pageSize = 4,
        )

    /**
     * Holds the latest search coroutine. New queries, RetryLoad and ClearSearch cancel it first,
     * so results from a superseded query cannot overwrite the newer state.
     */
    var searchJob: Job? = null

    init {
        // Timber.tag applies only to the next log call, which is why the tag is set again before
        // every log line in this class.
        Timber.tag(viewModelName)
        Timber.d("Screen init, requesting chat update")
        // catch sits before onEach, so it handles only errors raised upstream by observeEntities.
        // An exception thrown inside GetChatHistoryCoroutine is not routed to
        // onGetChatHistoryError.
        historyDataStore.observeEntities()
            .catch { onGetChatHistoryError(it) }
            .onEach(GetChatHistoryCoroutine(this))
            .launchIn(viewModelScope)

        // Every emission of the current user is handed to handleUserChange, so the state follows
        // changes to the signed-in user for as long as the ViewModel lives.
        contactRepository.getCurrentUserFlow()
            .onEach { handleUserChange(it) }
            .launchIn(viewModelScope)

        internalEventBus.events
            .onEach { handleInternalEvent(it) }
            .launchIn(viewModelScope)
    }

    /**
     * Each branch either updates state directly, plays an effect, or launches a helper coroutine
     * on viewModelScope that receives this ViewModel and does the work asynchronously.
     */
    override fun handleEvent(event: ChatSearchEvent) {
        when (event) {
            is ChatSearchEvent.SearchQueryEntered -> {
                val query = event.query
                // Cancelling before relaunching means typing "ab" after "a" leaves only the "ab"
                // search running.
                searchJob?.cancel()
                searchJob = viewModelScope.launch { handleSearchQueryEntered(query) }
            }

            ChatSearchEvent.LoadMoreHistory -> {
                Timber.tag(viewModelName)
                Timber.d("Search view came into focus")
                // This branch only switches the state to loading; it starts no fetch of its own.
                updateState(ShowLoadingStateAction)
            }

            ChatSearchEvent.RetryLoad -> {
                Timber.tag(viewModelName)
                Timber.d("Search view closed")
                analytics.logButtonPress(viewModelName + "_search_cancel", viewModelName)
                searchJob?.cancel()
                // After cancelling any running search, the state is reset to the contacts-empty
                // form and InitialEventSupplier is played as an effect.
                updateState(SetContactsEmptyStateAction(this))
                playEffect(InitialEventSupplier)
            }

            ChatSearchEvent.ClearSearch -> {
                Timber.tag(viewModelName)
                Timber.d("Search query cleared")
                analytics.logButtonPress(viewModelName + "_search_clear", viewModelName)
                searchJob?.cancel()
                updateState(SetDefaultStateAction)
            }

            is ChatSearchEvent.SearchItemSelected -> {
                Timber.tag(viewModelName)
                Timber.d("Search item clicked")
                analytics.logButtonPress(viewModelName + "_search_item", viewModelName)
                // The lookup and navigation happen in the launched coroutine, so the bottom
                // navigation event on the next line is posted without waiting for that coroutine
                // to finish.
                viewModelScope.launch(block = FindContactAndOpenContactDetailCoroutine(this, event.id))
                internalEventBus.postEvent(ViewEvent.ShowBottomNavigation(true))
            }

            is ChatSearchEvent.ChatMessageSelected -> {
                // Only CHAT and GROUP open a detail screen; any other chat type is ignored without
                // logging or analytics.
                when (event.chatType) {
                    ChatType.CHAT -> {
                        Timber.tag(viewModelName)
                        Timber.d("Chat message clicked")
                        analytics.logButtonPress(viewModelName + "_chat_item", viewModelName)
                        viewModelScope.launch(block = FindContactAndOpenChatDetailCoroutine(this, event.id))
                        internalEventBus.postEvent(ViewEvent.ShowBottomNavigation(true))
                    }

                    ChatType.GROUP -> {
                        Timber.tag(viewModelName)
                        Timber.d("Group message clicked")
                        analytics.logButtonPress(viewModelName + "_group_item", viewModelName)
                        viewModelScope.launch(block = FindGroupAndOpenGroupDetailCoroutine(this, event.id))
                        internalEventBus.postEvent(ViewEvent.ShowBottomNavigation(true))
                    }

                    else -> Unit
                }
            }

            // The event's work runs entirely in HandleMoreDataRequestedCoroutine.
            ChatSearchEvent.ToggleSearchMode -> viewModelScope.launch(block = HandleMoreDataRequestedCoroutine(this))

            ChatSearchEvent.DismissSearch -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked to start new chat")
                analytics.logButtonPress("new_chat", viewModelName)
                playEffect(StartNewChatEffect)
                internalEventBus.postEvent(ViewEvent.ShowCallScreen)
            }

            ChatSearchEvent.BackPressed -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked on own avatar")
                analytics.logButtonPress("avatar", viewModelName)
                // contactSelf is read from the state as it is at the moment of the press. If it is
                // null, the error is logged and ShowEmptyStateAction is played instead of opening
                // a profile.
                val contactSelf = state.value.contactSelf
                if (contactSelf != null) {
                    playEffect(ContactSelectedAction(contact = contactSelf))
                } else {
                    Timber.tag(viewModelName)
                    Timber.e(ContactUnavailableException("Cannot find local user to open Profile"))
                    playEffect(ShowEmptyStateAction)
                }
            }

            ChatSearchEvent.OpenSearch -> {
                internalEventBus.postEvent(ViewEvent.UpdateStatusBarColor(R.color.statusBar))
                internalEventBus.postEvent(ViewEvent.UpdateBottomNavBarColor(R.color.bottom_nav))
                internalEventBus.postEvent(ViewEvent.ShowBottomNavigation(true))
                Timber.tag(viewModelName)
                Timber.d("Screen came into view")
                // Marks the app as being on Home, so the notification dispatcher knows which
                // screen is showing.
                notificationDispatcher.setAppLocation(AppLocation.Home)
                internalEventBus.postEvent(ViewEvent.ShowBottomNavigation(true))
                // On the first appearance the state is only set to loading, and the init flows
                // supply the data. Later appearances launch HandleScreenCameIntoViewCoroutine to
                // request fresh history.
                if (!state.value.firstLoadHasTakenPlace) {
                    updateState(SetLoadingStateAction)
                } else {
                    Timber.tag(viewModelName)
                    Timber.d("Screen came into view, requesting chat update")
                    viewModelScope.launch(block = HandleScreenCameIntoViewCoroutine(this))
                }
            }

            // The event's work runs entirely in HandleOnSwipeRefreshCoroutine.
            ChatSearchEvent.ScrollToBottom -> viewModelScope.launch(block = HandleOnSwipeRefreshCoroutine(this))
        }
    }

    companion object {

        /**
         * The default lists are read from the current state each time the function is called. A
         * call that gives only a stateCode therefore keeps the lists already on screen and changes
         * just the code.
         */
        fun showResults(
            viewModel: ChatHistoryViewModel,
            contacts: List<Contact> = viewModel.state.value.searchContacts,
            messages: List<ContactAndMessages> = viewModel.state.value.searchMessages,
            stateCode: Int,
            query: String? = null,
        ) = with(viewModel) {
            Timber.tag(viewModelName)
            Timber.d("Showing results with state: ${StateNames.toStateName(stateCode)}")
            // A non-null query takes priority: only the query text is stored, and the contacts,
            // messages and stateCode arguments are ignored.
            if (query != null) updateState(SetQueryTextStateAction(query)) else
                updateState(SetContactsAndMessagesStateAction(contacts, messages, stateCode))
        }

        /**
         * Runs inside the coroutine launched for SearchQueryEntered, so cancelling searchJob
         * interrupts it at either first() call.
         */
        suspend fun searchChats(viewModel: ChatHistoryViewModel, query: String) = with(viewModel) {
            Timber.tag(viewModelName)
            Timber.d("Performing query, query: $query")
            // The first pending request takes the start time
            if (RequestCounter.counter.getAndIncrement() == 0) {
                SystemClock.uptimeMillis()
            }
            try {
                // The two searches run one after the other, and each takes only the first value
                // its flow emits. For example, zero messages and zero contacts give state code 3,
                // while one message and zero contacts give 2 with both lists stored.
                searchRepository.searchMessages(query).first()
                    .let { messages ->
                        searchRepository.searchContacts(query).first()
                            .let { contacts ->
                                when {
                                    contacts.isEmpty() && messages.isEmpty() -> showResults(this, stateCode = 3)
                                    else -> showResults(this, contacts, messages, 2)
                                }
                            }
                    }
            } catch (exception: Throwable) {
                // Because the catch covers Throwable, cancellation is also caught here. It is kept
                // silent, so a superseded search neither logs an error nor sets state code 4.
                if (exception !is CancellationException) {
                    Timber.tag(viewModelName)
                    Timber.e(exception)
                    showResults(this, stateCode = 4)
                }
            }
            // The release is placed after the try/catch, so it runs after success, after a failure
            // and after cancellation, matching the getAndIncrement done before the search.
            RequestCounter.release()
        }
    }

}
