/*
 * Drives a favorites contact list screen as a UdfViewModel, turning each ContactListEvent into
 * state reducers, one-off effects or internal bus events. Collection of the favorite contacts flow
 * starts at construction and writes into state. Search queries run one cancellable job at a time
 * and report their outcome through showResults. Presence subscriptions cover a window of at most
 * 20 favorites starting at a first visible position. They are requested when the
 * ErrorDismissedEvent arrives and when a list longer than 20 is scrolled outside search mode.
 */
package uk.co.prilano.horizon.ui.screens.favorites.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import app.contacts.list.ContactListAction as ContactListEffect
import app.contacts.list.ContactListEvent
import app.contacts.list.ContactListState
import app.internalevent.InternalEventBus
import app.events.ViewEvent
import app.feature.toggles.FeatureToggleStore
import favorites2.ContactDetailProvider as OnContactClicked
import favorites2.ContentStateProvider as OnFocusCleared
import favorites2.EmptyStateReducer as FetchSearchJobCancelledReducer
import favorites2.FavoritesUpdateErrorReducer
import favorites2.FavoritesUpdateReducer
import favorites2.IdleStateProvider as OnAddContactClicked
import favorites2.LoadingStateProvider as OnBackNavigation
import favorites2.ResetReducer as BackPressedReducer
import favorites2.SetContactsReducer as SetSearchResultsWithState
import favorites2.SetMessageReducer as SetErrorMessageReducer
import favorites2.ShowLoadingReducer as SearchClearedReducer
import favorites2.SourceReducer
import favorites2.screenEnteredCoroutine
import favorites2.searchQueryCoroutine
import favorites2.favorites
import favorites2.firstVisibleItemInList
import favorites2.isInSearchMode
import favorites2.searchContacts
import favorites4.FavoritesProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notification2.AppLocation
import notification2.NotificationDispatcher
import app.call.listeners.CallListener
import screenstate.ContactListScreenState
import app.search.SearchProvider
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.R
import users.isAdminUser
import users.isRestrictedUser
import kotlin.coroutines.cancellation.CancellationException

/**
 * isBackVisible is true only for an admin user while the swap-my-contacts toggle is off. With no
 * current user the elvis yields false, and the value is computed once, at construction.
 */
class FavoritesViewModel(
    private val analytics: Logger2,
    private val notificationDispatcher: NotificationDispatcher,
    private val internalEventBus: InternalEventBus,
    private val authProvider: AuthApi,
    private val searchRepository: SearchProvider,
    val favoritesProvider: FavoritesProvider,
    private val experimentRouter: FeatureToggleStore,
    private val presenceService: CallListener,
) : UdfViewModel<ContactListState, ContactListEvent, ContactListEffect>(
        viewModelName = "Favorites",
        initialState =
            ContactListState(
                isBackVisible =
                    authProvider.getCurrentUser()?.let { user ->
                        user.isAdminUser() && !experimentRouter.getSwapMyContactsToggle().isEnabled
                    } ?: false,
            ),
    ) {
    // Holds the latest search coroutine, so a new query, opening search or clearing it cancels the
    // previous one first; at most one search launched from onEvent is alive.
    private var searchJob: Job? = null

    // Returns viewModelName, "Favorites" as passed to the constructor, so log tags and analytics
    // keys such as "Favorites_back" follow it.
    private val name: String get() = viewModelName

    init {
        // Runs in viewModelScope until the scope is cleared, and each emitted list goes through
        // FavoritesUpdateReducer. After an upstream error, catch applies
        // FavoritesUpdateErrorReducer once and the flow completes, so later favorites changes are
        // no longer collected.
        favoritesProvider.getFavoriteContacts()
            .onEach { favoritesList ->
                updateState {
                    FavoritesUpdateReducer(favoritesList)
                        .onStateChanged()
                }
            }
            .catch { exception ->
                updateState {
                    FavoritesUpdateErrorReducer
                        .onStateChanged()
                }
            }
            .launchIn(viewModelScope)
    }

    override fun onEvent(event: ContactListEvent) {
        when (event) {
            is ContactListEvent.ContactSelectedEvent ->
                with(event.contact) {
                    Timber.tag(this@FavoritesViewModel.name).i("User clicked on contact with id $id")
                    analytics.logButtonPress("contact_clicked", this@FavoritesViewModel.name)
                    playEffect(OnContactClicked(this))
                }
            ContactListEvent.ErrorDismissedEvent -> {
                Timber.tag(this.name).i("Screen came into view")

                internalEventBus.postEvent(ViewEvent.UpdateStatusBarColor(R.color.statusBar))
                internalEventBus.postEvent(ViewEvent.UpdateBottomNavBarColor(R.color.bottom_nav))
                // Branch order matters: a restricted user gets the bottom navigation even if also
                // an admin. An admin with the toggle on gets it too, and everyone else, including
                // a missing user, gets ShowCallScreen.
                when {
                    authProvider.getCurrentUser()?.isRestrictedUser() == true -> {
                        internalEventBus.postEvent(ViewEvent.ShowBottomNavigation(true))
                    }

                    authProvider.getCurrentUser()?.isAdminUser() == true && experimentRouter.getSwapMyContactsToggle().isEnabled -> {
                        internalEventBus.postEvent(ViewEvent.ShowBottomNavigation(true))
                    }

                    else -> {
                        internalEventBus.postEvent(ViewEvent.ShowCallScreen)
                    }
                }

                notificationDispatcher.setAppLocation(AppLocation.Idle)
                // screenEnteredCoroutine runs in its own coroutine, so the presence subscription
                // below starts without waiting for it.
                viewModelScope.launch {
                    screenEnteredCoroutine()
                }
                // Uses the first visible position already held in state, not one carried by this
                // event.
                subscribeToPresenceUpdates(state.firstVisibleItemInList)
            }
            ContactListEvent.ScreenPausedEvent -> {
                analytics.logButtonPress("${this@FavoritesViewModel.name}_back", this@FavoritesViewModel.name)
                Timber.tag(this@FavoritesViewModel.name).i("Back button clicked")
                playEffect(OnBackNavigation)
            }
            ContactListEvent.ScreenResumedEvent -> {
                Timber.tag(this@FavoritesViewModel.name).i("Search view came into focus")
                updateState(BackPressedReducer)
            }
            is ContactListEvent.SearchQueryEnteredEvent -> {
                val query = event.query
                // Cancelling before relaunching keeps only the latest query's coroutine alive; a
                // cancelled performSearch writes no state.
                searchJob?.cancel()
                searchJob =
                    viewModelScope.launch {
                        searchQueryCoroutine(query)
                    }
            }
            ContactListEvent.SearchOpenedEvent -> {
                Timber.tag(this@FavoritesViewModel.name).i("Search view closed")
                analytics.logButtonPress("${this@FavoritesViewModel.name}_search_cancel", this@FavoritesViewModel.name)
                searchJob?.cancel()
                // The job is cancelled before the reset reducer runs, and the reducer receives the
                // view model itself.
                updateState(FetchSearchJobCancelledReducer(this))
                playEffect(OnFocusCleared)
            }
            ContactListEvent.SearchCancelledEvent -> {
                Timber.tag(this@FavoritesViewModel.name).i("Search query cleared")
                analytics.logButtonPress("${this@FavoritesViewModel.name}_search_clear", this@FavoritesViewModel.name)
                searchJob?.cancel()
                updateState(SearchClearedReducer)
            }
            ContactListEvent.RefreshRequestedEvent -> {
                analytics.logButtonPress("${this@FavoritesViewModel.name}_add_contact", this@FavoritesViewModel.name)
                Timber.tag(this@FavoritesViewModel.name).i("Add contact button clicked")
                playEffect(OnAddContactClicked)
            }
            is ContactListEvent.ScrollOccurredEvent -> {
                // The check is strict and uses a local distinct from
                // PRESENCE_SUBSCRIPTION_REQUEST_LIMIT. With exactly 20 favorites scrolling does
                // nothing, while with 21 it subscribes and applies SourceReducer. Search mode
                // suppresses both.
                val minItemsBeforeStartProcessingRequests = 20
                if (!state.isInSearchMode && state.favorites.size > minItemsBeforeStartProcessingRequests) {
                    subscribeToPresenceUpdates(event.firstVisibleItemInList)
                    updateState(SourceReducer(event))
                }
            }
        }
    }

    // Collects non-null ids from firstVisibleItemInList onward and subscribes the first
    // PRESENCE_SUBSCRIPTION_REQUEST_LIMIT of them. Example: with 50 favorites, first visible 10
    // and every id set, indices 10..49 give 40 ids and take keeps indices 10..29. Null ids are
    // skipped, so the window then reaches further down.
    private fun subscribeToPresenceUpdates(firstVisibleItemInList: Int) {
        val contactIds = mutableListOf<String>()
        this.state.favorites.forEachIndexed { index, contact ->
            if (index >= firstVisibleItemInList) {
                contact.id?.let {
                    contactIds.add(it)
                }
            }
        }

        val chunkedContacts = contactIds.take(PRESENCE_SUBSCRIPTION_REQUEST_LIMIT)

        // A start index at or past the list end, or a tail of only null ids, yields an empty list
        // and launches nothing.
        if (chunkedContacts.isEmpty()) {
            return
        }
        // Each call launches its own subscribe; nothing here cancels subscriptions made by earlier
        // calls.
        viewModelScope.launch {
            presenceService.subscribe(chunkedContacts)
        }
    }

    // Reads only the first emission of the search flow. An empty result passes state 3 and,
    // through the default argument, keeps state.searchContacts. A non-empty result passes the
    // contacts with state 2, and any other failure is logged and passes state 4.
    private suspend fun performSearch(query: String) {
        Timber.tag(this.name).i("Performing query")
        try {
            val contacts = searchRepository.searchContacts(query).first()
            when {
                // Empty result set
                contacts.isEmpty() -> {
                    this.showResults(newState = 3)
                }
                else -> {
                    this.showResults(contacts, 2)
                }
            }
        } catch (exception: Throwable) {
            // Cancellation from a newer query or from closing or clearing search is dropped
            // silently, leaving state as it was.
            if (exception !is CancellationException) {
                Timber.tag(this.name).e(exception)
                this.showResults(newState = 4)
            }
        }
    }

    // The search step (favorites2.searchQueryCoroutine) runs the query under this name.
    internal suspend fun queryContacts(query: String) = performSearch(query)

    // The search step's query that is not searched: its message is kept as the query.
    internal fun showResults(message: String, searchState: Int) = showResults(newState = searchState, error = message)

    // A non-null error wins: only SetErrorMessageReducer runs, so contacts and newState then reach
    // only the log line. Otherwise SetSearchResultsWithState gets both, and omitting contacts
    // reuses state.searchContacts.
    private fun showResults(
        contacts: List<Contact> = state.searchContacts,
        newState: Int,
        error: String? = null,
    ) {
        Timber.tag(this.name).i("Showing results with state: ${ContactListScreenState.getStateName(newState)}")
        if (error != null) {
            updateState(SetErrorMessageReducer(error))
        } else {
            updateState(SetSearchResultsWithState(newState, contacts))
        }
    }

    companion object {
        /**
         * Caps the ids sent in one subscribe call.
         */
        private const val PRESENCE_SUBSCRIPTION_REQUEST_LIMIT = 20
    }
}
