package app.addcontact

import addparticipant.contract.State as ViewState

/**
 * Clears the in progress flag
 */
object ClearAddingState : (ViewState) -> ViewState {
	/**
	 * Runs after every add call, whether it failed or succeeded.
	 */
	override fun invoke(state: ViewState): ViewState = state.copy(isAddContactInProgress = false)
}
