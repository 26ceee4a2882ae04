package addparticipant

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Group

/**
 * Immutable view state; each visibility flag is stored on its own, not derived from results or
 * query.
 */
data class State(
    val group: Group,
    val query: String,
    val isLoading: Boolean,
    val isResultsVisible: Boolean,
    val isPlaceholderTextVisible: Boolean,
    val isClearButtonVisible: Boolean,
    val placeHolderText: Int,
    val results: List<Contact>,
    val isAddContactInProgress: Boolean
) : ViewState
