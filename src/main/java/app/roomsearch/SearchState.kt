/*
 * Room search view state as a closed set of cases, each fixing the base fields query, contact,
 * recent, searchResults and showBack through its constructor. The first three cases keep query
 * empty, and only SearchResultsNotEmpty carries search results.
 */
package app.roomsearch

import app.call.model.RoomsUiState
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.RoomOverview

/**
 * query and showBack are final, so cases pass them in as updateQuery and backButtonVisible;
 * contact and the lists are open and overridden, so data class equality and copy cover them.
 */
sealed class SearchState(
    val query: String,
    open val contact: Contact?,
    open val recent: List<RoomOverview>,
    open val searchResults: List<RoomsUiState>,
    val showBack: Boolean,
) : ViewState {

    /**
     * Empty query, null contact and empty lists; only the back-button flag varies.
     */
    data class Initial(val backButtonVisible: Boolean) : SearchState(
        query = "",
        contact = null,
        recent = emptyList(),
        searchResults = emptyList(),
        showBack = backButtonVisible,
    )

    data class Default(
        override val contact: Contact?,
        override val recent: List<RoomOverview>,
        val backButtonVisible: Boolean,
    ) : SearchState(
        query = "",
        contact = contact,
        recent = recent,
        searchResults = emptyList(),
        showBack = backButtonVisible,
    )

    /**
     * Like Default, but recent is always empty.
     */
    data class LoadingRecents(
        override val contact: Contact?,
        val backButtonVisible: Boolean,
    ) : SearchState(
        query = "",
        contact = contact,
        recent = emptyList(),
        searchResults = emptyList(),
        showBack = backButtonVisible,
    )

    data class SearchResultsDefault(
        val updateQuery: String,
        override val contact: Contact?,
        override val recent: List<RoomOverview>,
        val backButtonVisible: Boolean,
    ) : SearchState(
        query = updateQuery,
        contact = contact,
        recent = recent,
        searchResults = emptyList(),
        showBack = backButtonVisible,
    )

    data class LoadingSearch(
        val updateQuery: String,
        override val contact: Contact?,
        override val recent: List<RoomOverview>,
        val backButtonVisible: Boolean,
    ) : SearchState(
        query = updateQuery,
        contact = contact,
        recent = recent,
        searchResults = emptyList(),
        showBack = backButtonVisible,
    )
    /**
     * Same fields as SearchResultsDefault and LoadingSearch, so only the type tells these three
     * cases apart.
     */
    data class SearchResultsEmpty(
        val updateQuery: String,
        override val contact: Contact?,
        override val recent: List<RoomOverview>,
        val backButtonVisible: Boolean,
    ) : SearchState(
        query = updateQuery,
        contact = contact,
        recent = recent,
        searchResults = emptyList(),
        showBack = backButtonVisible,
    )

    /**
     * Only case that passes its searchResults to the base; every other case reports an empty list.
     */
    data class SearchResultsNotEmpty(
        val updateQuery: String,
        override val searchResults: List<RoomsUiState>,
        override val contact: Contact?,
        override val recent: List<RoomOverview>,
        val backButtonVisible: Boolean,
    ) : SearchState(
        query = updateQuery,
        contact = contact,
        recent = recent,
        searchResults = searchResults,
        showBack = backButtonVisible,
    )
}
