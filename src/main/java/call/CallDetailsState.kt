/*
 * Immutable view state for call details; contact and divertedFrom are nullable, and isAnswered
 * starts false.
 */
package call

import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

data class CallDetailsState(
    val contact: Contact?,
    val display: String,
    val divertedFrom: String?,
    val isBackButtonVisible: Boolean,
    val isAnswered: Boolean = false,
) : ViewState
