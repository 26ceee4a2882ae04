/*
 * Reducer for updateState that replaces the status option list and copies every other state field.
 */
package jalterel

import app.presence.PresenceState
import app.presence2.StatusOption

internal class StatusOptionsUpdate(private val statusOptions: List<StatusOption>) :
	(PresenceState) -> PresenceState {

	override fun invoke(state: PresenceState): PresenceState {
		return state.copy(statusOptions = statusOptions)
	}
}
