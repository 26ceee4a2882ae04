/*
 * Backs the room search screen as a unidirectional view model. View events go into handleEvent,
 * which updates SearchState through setState and sends one-shot SearchEffect values for navigation
 * and errors. From construction on, the state is fed by a one-time load of the user's own contact
 * and by the recent-rooms flow, whose lists merge into whatever state is current. Searches run in
 * a single cancellable job, and opening a room depends on the socket being connected.
 */
package uk.co.prilano.horizon.ui.screens.rooms.main.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.auth.AuthApi
import app.config.UserProvider
import app.connection.Connection2
import app.internalevent.InternalEventBus
import app.events.ViewEvent as AppViewEvent
import app.feature.toggles.FeatureToggleStore
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import notification2.AppLocation
import notification2.NotificationDispatcher
import app.room.mapper.RoomApi
import app.rooms.viewmodel.ContactStateSupplier
import app.rooms.viewmodel.ContactStateSupplierAlt
import app.rooms.viewmodel.GenericErrorStateSupplier
import app.rooms.viewmodel.IdleStateSupplier
import app.rooms.viewmodel.InternetErrorSupplier
import app.rooms.viewmodel.LoadingStateSupplier
import app.rooms.viewmodel.NoneStateSupplier
import app.rooms.viewmodel.OfflineErrorSupplier
import app.rooms.viewmodel.handleQueryEntered
import app.roomsearch.RoomSelection
import app.roomsearch.SearchEffect
import app.roomsearch.SearchState
import app.search.SearchProvider
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.data.remote.entities.events.ExternalEvent
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import users.isAdminUser

/**
 * The initial state's back-button flag repeats the admin-and-toggle test of experimentEnabled,
 * because superclass constructor arguments are evaluated before that property is set.
 */
class RoomViewModel(
    private val analytics: Logger2,
    private val contactRepository: UserProvider,
    private val overviewRepository: RoomApi,
    val eventRepository: SearchProvider,
    private val socketService: Connection2<ExternalEvent>,
    private val internalEventBus: InternalEventBus,
    private val notificationDispatcher: NotificationDispatcher,
    experimentRouter: FeatureToggleStore,
    authProvider: AuthApi
) : UdfViewModel<SearchState, RoomSelection, SearchEffect>(
        viewModelName = "Room",
        initialState = SearchState.Initial(
            backButtonVisible = (authProvider.getCurrentUser()?.isAdminUser() == true
                    && experimentRouter.getSwapMyContactsToggle().isEnabled)
        )
    ) {

    /**
     * Holds the running search coroutine. It is cancelled and replaced on each new query, and
     * cancelled on Navigate and Refresh, so an earlier search stops running.
     */
    private var searchJob: Job? = null

    private val screenName: String get() = viewModelName

    /** The log tag of the search step. */
    val tag: String get() = viewModelName

    /**
     * Computed once at construction. It is declared before the init block, so it is already set
     * when the init coroutine and the recent-rooms flow read it.
     */
    val experimentEnabled = authProvider.getCurrentUser()
        ?.isAdminUser() == true && experimentRouter.getSwapMyContactsToggle().isEnabled

    init {
        // Load the user's own contact
        viewModelScope.launch {
            val self = contactRepository.getCurrentUserContact()
            // The query and recent rooms are read from the state as it is when the contact
            // arrives, so rooms the flow delivered first are kept.
            setState {
                SearchState.SearchResultsDefault(
                    updateQuery = query,
                    contact = self,
                    recent = recent,
                    backButtonVisible = experimentEnabled
                )
            }
        }
        // Keep the recent rooms in the state up to date
        overviewRepository.getRecentRoomsFlow()
            .onEach { rooms ->
                setState {
                    // The four listed states keep their type and other fields and take only the
                    // new list. Any other state, such as Initial or SearchResultsDefault, is
                    // rebuilt as SearchResultsDefault with its query and contact carried over.
                    when (this) {
                        is SearchState.Default -> copy(recent = rooms)
                        is SearchState.LoadingSearch -> copy(recent = rooms)
                        is SearchState.SearchResultsEmpty -> copy(recent = rooms)
                        is SearchState.SearchResultsNotEmpty -> copy(recent = rooms)
                        else ->
                            SearchState.SearchResultsDefault(
                                updateQuery = query,
                                contact = contact,
                                recent = rooms,
                                backButtonVisible = experimentEnabled
                            )
                    }
                }
            }
            .launchIn(viewModelScope)
    }

    override fun handleEvent(event: RoomSelection) {
        when {
            event is RoomSelection.QueryUpdated -> {
                val query = event.query
                // An unchanged query is ignored. Otherwise the previous job is cancelled before
                // the new one starts, so at most one search runs, and handleQueryEntered gets this
                // view model to update its state.
                if (currentState.query != query) {
                    searchJob?.cancel()
                    searchJob = viewModelScope.launch {
                        handleQueryEntered(query, this@RoomViewModel)
                    }
                }
            }
            event is RoomSelection.RoomSelected -> {
                val contact = event.contact
                analytics.logButtonPress(
                    buttonName = "user_room",
                    screenName = screenName
                )

                // Re-check that we're connected before opening a room
                if (!socketService.isConnected()) {
                    Timber.tag(screenName)
                        .w("Tried to open room but websocket is not connected")
                    sendEffect(InternetErrorSupplier)
                } else {
                    // The call screen is requested on the event bus before the contact effect is
                    // sent, and both happen only while connected.
                    internalEventBus.postEvent(AppViewEvent.ShowCallScreen)
                    sendEffect(ContactStateSupplier(contact))
                }
            }
            event == RoomSelection.Load -> {
                analytics.logButtonPress(
                    buttonName = "own_room",
                    screenName = screenName
                )

                // Uses the same connection check as RoomSelected, but sends the offline error
                // rather than the internet one.
                if (!socketService.isConnected()) {
                    Timber.tag(screenName)
                        .w("Tried to open room but websocket is not connected")
                    sendEffect(OfflineErrorSupplier)
                } else {
                    val self = state.value.contact
                    // The own contact comes from the load in init. While it is still null, for
                    // example before that load finishes, the user gets a generic error and an
                    // exception is logged instead of a room opening.
                    if (self == null) {
                        sendEffect(GenericErrorStateSupplier)
                        Timber.tag(screenName).e(
                            ContactUnavailableException(
                                "Self contact should not be null on Room Screen"
                            )
                        )
                    } else {
                        internalEventBus.postEvent(AppViewEvent.ShowCallScreen)
                        sendEffect(ContactStateSupplierAlt(self))
                    }
                }
            }
            event == RoomSelection.Navigate -> {
                analytics.logButtonPress(
                    buttonName = "${screenName}_search_cancel",
                    screenName = screenName
                )
                // The search is cancelled first so it stops before the Default state replaces the
                // results. The query is dropped, while the contact and recent rooms are kept.
                searchJob?.cancel()
                setState {
                    SearchState.Default(
                        contact = contact,
                        recent = recent,
                        backButtonVisible = experimentEnabled
                    )
                }
                sendEffect(NoneStateSupplier)
            }
            event == RoomSelection.Refresh -> {
                analytics.logButtonPress(
                    buttonName = "${screenName}_search_clear",
                    screenName = screenName
                )

                searchJob?.cancel()
                // Goes through setSearchQuery, so the state becomes SearchResultsDefault with an
                // empty query before the loading effect is sent.
                setSearchQuery("")
                sendEffect(LoadingStateSupplier)
            }
            event == RoomSelection.Retry -> {
                // Resets the query like Refresh, but does not cancel searchJob, log a press or
                // send an effect.
                setSearchQuery("")
            }
            event == RoomSelection.Init -> {
                sendEffect(IdleStateSupplier)
            }
            event == RoomSelection.Clear -> {
                internalEventBus.postEvent(
                    AppViewEvent.UpdateStatusBarColor(
                        R.color.backgroundGrey
                    )
                )
                internalEventBus.postEvent(
                    AppViewEvent.UpdateBottomNavBarColor(
                        R.color.bottom_nav
                    )
                )

                // With the experiment on, the call screen is shown instead of the bottom
                // navigation.
                if (experimentEnabled) {
                    internalEventBus.postEvent(AppViewEvent.ShowCallScreen)
                } else {
                    internalEventBus.postEvent(AppViewEvent.ShowBottomNavigation(true))
                }

                // The refresh runs in viewModelScope without blocking this handler, and its result
                // is not read here.
                viewModelScope.launch {
                    overviewRepository.refreshRecentRooms()
                }
                notificationDispatcher.setAppLocation(AppLocation.Contacts)
            }
        }
    }

    /**
     * Replaces any state with SearchResultsDefault for the given query, carrying over the contact
     * and recent rooms. Refresh and Retry call it with an empty query.
     */
    fun setSearchQuery(query: String) {
        setState {
            SearchState.SearchResultsDefault(
                updateQuery = query,
                contact = currentState.contact,
                recent = currentState.recent,
                backButtonVisible = experimentEnabled
            )
        }
    }
}
