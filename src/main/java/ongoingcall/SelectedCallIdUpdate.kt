/*
 * Builds the AddParticipant effect for the given call id. Its flag is true only when the call
 * manager holds exactly one current call.
 */
package ongoingcall

import app.call.ui.CallEffect
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class SelectedCallIdUpdate(private val callId: String, private val viewModel: OngoingCallViewModel) {
    operator fun invoke(): CallEffect.AddParticipant {
        return CallEffect.AddParticipant(
            callId,
            viewModel.callManager.state.value.currentCalls.size == 1
        )
    }
}
