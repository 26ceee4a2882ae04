package uk.co.prilano.horizon.ui.screens.rooms.main.data

import app.account.AccountType
import app.call.model.RoomsUiState
import app.search.SearchProvider
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import uk.co.prilano.horizon.domain.entities.core.RoomOverview

/**
 * The people found for the query as room rows, in the order the search gives them.
 */
suspend fun SearchProvider.search(query: String): List<RoomsUiState> =
    searchContacts(query).first().map {
        RoomsUiState.RoomState(false, RoomOverview(it, LocalDateTime.now(), AccountType.PERSONAL))
    }
