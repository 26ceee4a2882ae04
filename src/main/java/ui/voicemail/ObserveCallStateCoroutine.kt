package ui.voicemail

import app.call2.CallState
import qb.a_2

/**
 * Any pending incoming call stops playback. This runs on every call-state update, so it may call
 * stop more than once.
 */
internal fun observeCallState(viewModel: VoicemailDetailsViewModel, callState: CallState) {
    if (callState.incomingCalls.isNotEmpty()) {
        a_2.a.p(viewModel.viewModelName)
        a_2.a.a("Incoming call, stop player")
        viewModel.stopVoicemail()
    }
}
