/*
 * Drives the add-participant contacts screen. At construction it subscribes to favourite contacts
 * and to call-history entities, and hands each emission or error to a handler object that updates
 * this view model. User actions arrive through handleEvent and become either state reducers or
 * one-shot effects. Each search runs in its own coroutine held in searchJob, and a new query,
 * clear or close cancels the previous one so only the latest search can write results. Selecting a
 * contact looks up the call matching state.selectedCallId and plays a different effect depending
 * on whether that call exists.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data

import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import callhistory.CallHistoryDataStoreBuilder
import app.contacts2.ContactsAction
import app.contacts2.ContactsState
import favorites4.FavoritesProvider
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import timber.log.Timber
import contacts.addparticipant.CallHistoryErrorHandler
import contacts.addparticipant.ClearSearchReducer
import contacts.addparticipant.ClearSelectionReducer
import contacts.addparticipant.ContactStateInitializer
import app.contacts2.CallsScreenAction as ContactsEffect
import contacts.addparticipant.CreateMessageStateInitializer
import contacts.addparticipant.EmptyStateInitializer
import contacts.addparticipant.ErrorClearedStateReducer
import contacts.addparticipant.FavoriteUpdatesErrorHandler
import contacts.addparticipant.FavoritesUpdatedHandler
import contacts.addparticipant.LoadingStateReducer
import contacts.addparticipant.MyContactsTitleReducer
import contacts.addparticipant.RecentCallsUpdatedHandler
import contacts.addparticipant.SearchQueryStateReducer
import contacts.addparticipant.SearchResultsStateReducer
import contacts.addparticipant.SelectedContactReducer
import app.search.SearchProvider
import status.toStateName
import app.analytics.Logger2
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import java.util.concurrent.CancellationException

/**
 * Result-state codes passed to showResults as resultsState; they are also logged through
 * toStateName.
 */
private const val STATE_RESULTS_DISPLAYED = 2
private const val STATE_NO_RESULTS = 3
private const val STATE_ERROR = 4

class AddParticipantContactsViewModel(
    private val analytics: Logger2,
    private val searchRepository: SearchProvider,
    private val favoritesProvider: FavoritesProvider,
    private val callManager: CallManager,
    dataStoreBuilder: CallHistoryDataStoreBuilder,
) : UdfViewModel<ContactsState, ContactsAction, ContactsEffect>(
    "AddParticipantContacts",
    ContactsState(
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
        R.string.my_contacts,
    ),
) {

    /**
     * Declared before the init block so it is already built when init calls observeEntities,
     * because Kotlin runs property initializers and init blocks in textual order.
     */
    private val dataStore = dataStoreBuilder.build(viewModelScope)

    /**
     * Holds the most recent search coroutine. It is null until the first query and is cancelled by
     * a new query, ClearSearch and CloseSearch.
     */
    private var searchJob: Job? = null

    init {
        // onEach comes before catch, so the catch handler receives errors from both the provider
        // and FavoritesUpdatedHandler. After any error this flow completes and no further
        // favourite updates arrive.
        favoritesProvider.getFavoriteContacts()
            .onEach(FavoritesUpdatedHandler(this)::invoke)
            .catch(FavoriteUpdatesErrorHandler(this)::invoke)
            .launchIn(viewModelScope)

        // Here catch comes before onEach, so it covers only errors from observeEntities. An
        // exception thrown inside RecentCallsUpdatedHandler is not caught by this operator.
        dataStore.observeEntities()
            .catch(CallHistoryErrorHandler(this)::invoke)
            .onEach(RecentCallsUpdatedHandler(this)::invoke)
            .launchIn(viewModelScope)
    }

    /**
     * Only the first emission of searchContacts is used. An empty list yields STATE_NO_RESULTS
     * with an empty list, and anything else yields STATE_RESULTS_DISPLAYED with the results.
     */
    private suspend fun performSearch(query: String) {
        Timber.tag(viewModelName)
        Timber.d("Performing query")
        try {
            val results = searchRepository.searchContacts(query).first()
            if (results.isEmpty()) {
                showResults(emptyList(), STATE_NO_RESULTS)
            } else {
                showResults(results, STATE_RESULTS_DISPLAYED)
            }
        } catch (e: Throwable) {
            // A search cancelled by a newer query ends quietly here instead of overwriting state
            // with an error.
            if (e is CancellationException) return
            Timber.tag(viewModelName)
            Timber.e(e)
            // results is omitted, so it defaults to the current state.searchContacts. The previous
            // results stay in place while the error state is shown.
            showResults(resultsState = STATE_ERROR)
        }
    }

    // A non-null query only updates the query; otherwise the results and their state are applied
    private fun showResults(
        results: List<Contact> = state.searchContacts,
        resultsState: Int,
        query: String? = null,
    ) {
        Timber.tag(viewModelName)
        Timber.d("Showing results with state: ${resultsState.toStateName()}")
        if (query != null) {
            setState(SearchQueryStateReducer(query))
        } else {
            setState(SearchResultsStateReducer(resultsState, results))
        }
    }

    override fun handleEvent(event: ContactsAction) {
        when (event) {
            is ContactsAction.ContactSelected -> {
                val selectedContact = event.contact
                Timber.tag(viewModelName)
                Timber.d("User clicked on contact with id ${selectedContact.id}")
                analytics.logButtonPress("contact_clicked", viewModelName)
                // Reads a snapshot of the current calls at click time. If no call id equals
                // state.selectedCallId, the message effect is played instead of the contact
                // effect.
                val activeCall = callManager.state.value.currentCalls.find { call -> call.callId == state.selectedCallId }
                if (activeCall == null) {
                    playEffect(CreateMessageStateInitializer)
                    return
                }
                playEffect(ContactStateInitializer(selectedContact, activeCall))
            }

            ContactsAction.LoadFavorites -> {
                Timber.tag(viewModelName)
                Timber.d("Search view came into focus")
                setState(ErrorClearedStateReducer)
            }

            is ContactsAction.SearchQueryEntered -> {
                val query = event.query
                // Cancelling before launching ensures that a slower earlier query cannot finish
                // after a later one and replace its results.
                searchJob?.cancel()
                searchJob = viewModelScope.launch {
                    performSearch(query)
                }
            }

            ContactsAction.ClearSearch -> {
                Timber.tag(viewModelName)
                Timber.d("Search query cleared")
                analytics.logButtonPress("${viewModelName}_search_clear", viewModelName)
                // Cancelling first stops an in-flight search from re-filling results after
                // ClearSearchReducer has reset them.
                searchJob?.cancel()
                setState(ClearSearchReducer)
            }

            ContactsAction.CloseSearch -> {
                Timber.tag(viewModelName)
                Timber.d("Search view closed")
                analytics.logButtonPress("${viewModelName}_search_cancel", viewModelName)
                searchJob?.cancel()
                setState(MyContactsTitleReducer)
                playEffect(EmptyStateInitializer)
            }

            ContactsAction.OpenSearch -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked on contacts tab")
                analytics.logButtonPress("contacts_tab_clicked", viewModelName)
                setState(ClearSelectionReducer)
            }

            ContactsAction.Refresh -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked on recents tab")
                analytics.logButtonPress("recents_tab_clicked", viewModelName)
                setState(LoadingStateReducer)
            }

            is ContactsAction.SelectedCallIdUpdated -> {
                // An unchanged call id is ignored, so repeated notifications cause no state
                // update.
                if (state.selectedCallId != event.selectedCallId) {
                    setState(SelectedContactReducer(event))
                }
            }
        }
    }
}
