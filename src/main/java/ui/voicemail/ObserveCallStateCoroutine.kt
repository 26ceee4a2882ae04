/*
 * Stops voicemail playback in the detail view model when the call state lists at least one
 * incoming call, and otherwise does nothing.
 */
package ui.voicemail

import app.call2.CallState
import timber.log.Timber

internal fun observeCallState(viewModel: VoicemailDetailsViewModel, callState: CallState) {
    if (callState.incomingCalls.isNotEmpty()) {
        Timber.tag(viewModel.viewModelName)
        Timber.d("Incoming call, stop player")
        viewModel.stopVoicemail()
    }
}
