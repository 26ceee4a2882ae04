/*
 * A contact picker used while a call is in progress. From construction it keeps listening to
 * favorite contacts and to the cached call log, and turns each emission into a state update.
 * handleEvent sends UI events either to state updaters through updateState or to one-shot effects
 * through playEffect. A contact search runs as a single cancellable coroutine held in searchJob; a
 * new query, the cancel event and the clear event each cancel it first, so an older search cannot
 * land after newer input. Picking a contact first looks up the selected call in the call manager.
 */
package uk.co.prilano.horizon.ui.screens.transfer.contacts.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import callhistory.CallHistoryDataStoreBuilder
import app.call.manager.CallManager
import contactslist.ContactsEffect
import contactslist.ContactsEvent
import contactslist.ContactsState
import data.repository.EntityCache
import uk.co.prilano.horizon.domain.entities.core.CallLog
import favorites4.FavoritesProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.search.SearchProvider
import app.status.StateNames
import timber.log.Timber
import torvevio.CallHistoryErrorLogger
import torvevio.CallStateUpdater
import torvevio.ErrorStateUpdater
import torvevio.FavoriteUpdatesErrorHandler
import torvevio.FavoritesEmptyStateUpdater
import torvevio.FavoritesUpdatedHandler
import torvevio.InitialStateProvider
import torvevio.LoadingStateUpdater
import torvevio.MyContactsTitleUpdater
import torvevio.OngoingCallStateBuilder
import torvevio.RecentCallsUpdatedFunction
import torvevio.ResultStateFactory
import torvevio.SearchClearedUpdater
import torvevio.SearchQueryUpdater
import torvevio.SearchResultsUpdater
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import java.util.concurrent.CancellationException

class CallTorveVioViewModel(
    private val analytics: Logger2,
    private val contactSearcher: SearchProvider,
    private val favoritesProvider: FavoritesProvider,
    private val callManager: CallManager,
    dataStoreBuilder: CallHistoryDataStoreBuilder
) : UdfViewModel<ContactsState, ContactsEvent, ContactsEffect>(
    viewModelName = "CallTorveVio",
    initialState = ContactsState(
        null,
        emptyList(),
        emptyList(),
        true,
        false,
        false,
        1,
        false,
        "",
        emptyList(),
        R.string.my_contacts
    )
) {

    /**
     * Holds the search that is still running so later events can cancel it; it is null until the
     * first query is entered.
     */
    private var searchJob: Job? = null

    /**
     * The store is built on viewModelScope, so its collection work ends when the view model is
     * cleared.
     */
    private val dataStore = dataStoreBuilder.build(viewModelScope) as EntityCache<CallLog>

    init {
        // catch comes after onEach here, so it also receives exceptions thrown by the favorites
        // handler, not only ones from the provider; after either kind the flow stops.
        favoritesProvider
            .getFavoriteContacts()
            .onEach(FavoritesUpdatedHandler(this)::invoke)
            .catch(FavoriteUpdatesErrorHandler(this)::invoke)
            .launchIn(viewModelScope)

        // Here catch comes before onEach, so it only logs failures from observeEntities; an
        // exception thrown inside RecentCallsUpdatedFunction is not caught by this operator.
        dataStore
            .observeEntities()
            .catch(CallHistoryErrorLogger(this)::invoke)
            .onEach(RecentCallsUpdatedFunction(this)::invoke)
            .launchIn(viewModelScope)
    }

    /**
     * Only the first emission of the search flow is taken, so each query is a one-shot lookup
     * rather than a live subscription.
     */
    private suspend fun performQuery(query: String) {
        Timber.tag(viewModelName).i("Performing query")
        try {
            val results = contactSearcher
                .searchContacts(query)
                .first()
            if (results.isEmpty()) {
                showResults(contacts = emptyList(), state = 3)
            } else {
                showResults(contacts = results, state = 2)
            }
        } catch (exception: Throwable) {
            // A search cancelled by a newer query or by closing the search throws
            // CancellationException; it is skipped here so a cancelled search never shows the
            // failure state.
            if (exception !is CancellationException) {
                Timber.tag(viewModelName).e(exception)
                // No contacts are passed, so the default keeps the current search results in state
                // alongside failure state 4.
                showResults(state = 4)
            }
        }
    }

    // state: 2 = results found, 3 = no results, 4 = search failed
    private fun showResults(
        contacts: List<Contact> = this.state.searchContacts,
        state: Int,
        query: String? = null
    ) {
        Timber.tag(viewModelName).i("Showing results with state: ${StateNames.toStateName(state)}")

        // When a query is given, only the query text is updated and the state and contacts
        // arguments are ignored.
        if (query != null) {
            updateState(SearchQueryUpdater(query))
        } else {
            updateState(SearchResultsUpdater(state, contacts))
        }
    }

    override fun handleEvent(event: ContactsEvent) {
        when (event) {
            ContactsEvent.BackClickedEvent                -> {
                Timber.tag(viewModelName).i("Search view came into focus")
                updateState(FavoritesEmptyStateUpdater)
            }

            is ContactsEvent.ContactSelectedEvent          -> {
                val contact = event.contact
                Timber.tag(viewModelName).i("User clicked on contact with id ${contact.id}")
                analytics.logButtonPress("contact_clicked", viewModelName)

                // Reads the call manager's current snapshot and finds the call whose id matches
                // the selectedCallId kept in this screen's state.
                val firstOrNull = callManager
                    .state
                    .value
                    .currentCalls
                    .firstOrNull { call -> call.callId == state.selectedCallId }
                // With no matching call, for example when no call is selected or the call has
                // already ended, only the ResultStateFactory effect is emitted.
                if (firstOrNull == null) {
                    playEffect(ResultStateFactory::invoke)
                    return
                }

                playEffect(OngoingCallStateBuilder(contact, this, firstOrNull)::invoke)
            }

            ContactsEvent.CloseSearchEvent                -> {
                Timber.tag(viewModelName).i("User clicked on contacts tab")
                analytics.logButtonPress(
                    buttonName = "contacts_tab_clicked",
                    screenName = viewModelName
                )
                updateState(LoadingStateUpdater)
            }

            ContactsEvent.NoOpEvent             -> {
                Timber.tag(viewModelName).i("Search view closed")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_search_cancel",
                    screenName = viewModelName
                )
                // The search is cancelled before the title is reset so that a late result cannot
                // overwrite the restored screen.
                searchJob?.cancel()
                updateState(MyContactsTitleUpdater)
                playEffect(InitialStateProvider::invoke)
            }

            ContactsEvent.RefreshEvent               -> {
                Timber.tag(viewModelName).i("Search query cleared")
                analytics.logButtonPress(
                    buttonName = "${viewModelName}_search_clear",
                    screenName = viewModelName
                )
                // Cancelling here stops a search that is still running from filling in results
                // after the query has been cleared.
                searchJob?.cancel()
                updateState(SearchClearedUpdater)
            }

            is ContactsEvent.SearchQueryEnteredEvent -> {
                val query = event.query
                searchJob?.cancel()
                // Typing "a" and then "ab" quickly cancels the "a" search, so only results for
                // "ab" reach showResults.
                searchJob = viewModelScope.launch { performQuery(query) }
            }

            ContactsEvent.OpenSearchEvent               -> {
                Timber.tag(viewModelName).i("User clicked on recents tab")
                analytics.logButtonPress(
                    buttonName = "recents_tab_clicked",
                    screenName = viewModelName
                )
                updateState(ErrorStateUpdater)
            }

            is ContactsEvent.SelectedCallIdUpdatedEvent              -> {
                // An event carrying the id that is already in state changes nothing, which avoids
                // a redundant state update.
                if (state.selectedCallId != event.selectedCallId) {
                    updateState(CallStateUpdater(event))
                }
            }
        }
    }

}
