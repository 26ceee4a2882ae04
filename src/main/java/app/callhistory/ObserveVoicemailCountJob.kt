/*
 * Turns voicemail counts into call history state updates: each count passed to the returned lambda
 * becomes a reducer that copies it into CallLogState's unreadVoicemailCount.
 */
package app.callhistory

import app.calllog2.CallLogState
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

object ObserveVoicemailCountJob {
	operator fun invoke(viewModel: CallHistoryViewModel): suspend (Int) -> Unit =
		{ viewModel.onVoicemailCount(it) }

	suspend fun CallHistoryViewModel.onVoicemailCount(count: Int)=updateState(VoicemailCountUpdate(count))
	class VoicemailCountUpdate(private val count: Int) : (CallLogState) -> CallLogState {
		override fun invoke(state: CallLogState): CallLogState = state.copy(unreadVoicemailCount = count)
	}
}
