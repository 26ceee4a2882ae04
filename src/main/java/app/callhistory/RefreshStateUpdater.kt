package app.callhistory

import app.calllog2.CallLogState
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

/**
 * The first state of the screen: the voicemail button shows when the user's account has voicemail.
 */
class RefreshStateUpdater(private val viewModel: CallHistoryViewModel) : (CallLogState) -> CallLogState {
    override fun invoke(state: CallLogState): CallLogState =
        state.copy(voicemailEnabled = viewModel.preferencesStore?.isVoicemailEnabled() == true)
}
