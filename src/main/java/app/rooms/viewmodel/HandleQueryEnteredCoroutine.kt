/*
 * Handles each typed search query. A new query longer than two characters switches to a loading
 * state and collects contact search results in the calling scope; anything else cancels that scope
 * and only stores the query. Each result list becomes either an empty-results state or a list of
 * favourites, followed by a title row and the remaining contacts.
 */
package app.rooms.viewmodel

import androidx.lifecycle.viewModelScope
import app.call.model.AccountType
import app.call.model.RoomsUiState
import app.roomsearch.SearchState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import java.time.LocalDateTime
import uk.co.prilano.horizon.domain.entities.core.RoomOverview
import uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel

internal suspend fun CoroutineScope.handleQueryEntered(query: String, model: RoomViewModel) {
    when {
        // For example, "ab" (two characters) is not searched, while "abc" is searched unless the
        // state already holds "abc".
        query.length > 2 && model.state.query != query -> {
            Timber.tag(model.tag)
            Timber.d("Performing search query, query: $query")
            model.setState { SearchState.LoadingSearch(query, model.state.contact, model.state.recent, model.experimentEnabled) }
            // Collection is launched in this scope, the view model's search job, so cancelling
            // that job stops the results of an older query.
            model.eventRepository.searchContacts(query).onEach { results ->
                results.takeIf {
                    it.isEmpty()
                }?.apply {
                    model.setState { SearchState.SearchResultsEmpty(query, model.state.contact, model.state.recent, model.experimentEnabled) }
                } ?: model.setState {
                    SearchState.SearchResultsNotEmpty(query,
                        // favourites first, then a title followed by the other contacts
                        results.fold(emptyList<RoomsUiState>() to emptyList<RoomsUiState>()) { (favourites, others), contact ->
                            RoomOverview(
                                contact = contact,
                                interactionTime = LocalDateTime.now(),
                                accountType = AccountType.PERSONAL
                            ).let { roomOverview ->
                                contact.details.takeIf {
                                    // This flag sends each contact to favourites or others, and
                                    // each group keeps the input order.
                                    it.isFavourite
                                }?.let {
                                    (favourites + RoomsUiState.RoomState(true, roomOverview)) to others
                                } ?: (favourites to (others + RoomsUiState.RoomState(
                                    false,
                                    roomOverview
                                )))
                            }
                        }.let { (favourites, others) ->
                            ArrayList<RoomsUiState>().apply {
                                addAll(favourites)
                                // The title row appears only when non-favourites exist. Results
                                // [favourite A, B, favourite C] give A, C, title, B, and results
                                // that are all favourites get no title.
                                if (others.isNotEmpty()) {
                                    add(RoomsUiState.TitleState())
                                    addAll(others)
                                }
                            }
                        }, model.state.contact, model.state.recent, model.experimentEnabled)
                }
            }.catch {
                // Errors from the search or from building the list land here and clear the results
                // to the empty state; collection ends after this.
                model.setState { SearchState.SearchResultsEmpty(query, model.state.contact, model.state.recent, model.experimentEnabled) }
                Timber.tag(model.tag)
                Timber.e(it)
            }.launchIn(this)
        }
        else -> {
            // short or unchanged queries are not searched
            coroutineContext.cancel()
            // Cancelling the scope's job also stops any search collection still running in it, so
            // stale results no longer arrive.
            model.setSearchQuery(query)
        }
    }
}
