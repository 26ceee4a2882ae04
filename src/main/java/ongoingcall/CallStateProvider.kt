/*
 * Builds a transfer-call effect for the given call id, flagging whether the call manager currently
 * holds exactly one call.
 */
package ongoingcall

import app.call.ui.CallEffect
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

internal class CallStateProvider(private val callId: String, private val viewModel: OngoingCallViewModel): () -> Any {
    override fun invoke(): Any = CallEffect.TransferCall(
        callId,
        viewModel.callManager.state.value.currentCalls.size == 1
    )
}
