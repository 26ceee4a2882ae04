package app.addcontact

import addparticipant.contract.State as ViewState

/**
 * Sets the state to an adding operation in progress
 */
object SetAddingState : (ViewState) -> ViewState {
	/**
	 * Marks an add as running until ClearAddingState runs after the call.
	 */
	override fun invoke(state: ViewState): ViewState = state.copy(isAddContactInProgress = true)
}
