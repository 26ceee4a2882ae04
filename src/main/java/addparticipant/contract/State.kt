/*
 * Holds the add-participant screen's view state as an immutable data class, so each change yields
 * a new copy with updated search, result and progress flags.
 */
package addparticipant.contract

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

data class State(
    val group: Group,
    val query: String,
    val isLoading: Boolean,
    val isResultsVisible: Boolean,
    val isEmptyStateVisible: Boolean,
    val isClearButtonVisible: Boolean,
    val placeholderText: Int,
    val results: List<Contact>,
    val isAddContactInProgress: Boolean
) : ViewState
