package app.addcontact

import addparticipant.contract.State as ViewState

/**
 * Sets loading state to false and shows the clear button
 */
object SetSearchingState : (ViewState) -> ViewState {
	/**
	 * Used after a search failure; leaves query and results as they were.
	 */
	override fun invoke(state: ViewState): ViewState =
		state.copy(
			isLoading = false,
			isClearButtonVisible = true
		)
}
