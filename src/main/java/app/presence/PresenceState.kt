/*
 * Immutable presence view state of an optional Contact and status options; Empty shares the
 * null-and-empty defaults.
 */
package app.presence

import app.presence2.StatusOption
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

data class PresenceState(
    val contact: Contact? = null,
    val statusOptions: List<StatusOption> = emptyList(),
) : ViewState {

    companion object {
        @JvmField
        val Empty = PresenceState()
    }
}
