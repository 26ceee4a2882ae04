/*
 * Waits 500 + 250 = 750 ms, then plays the Finish effect through the view model; ReturnIdle only
 * supplies that effect.
 */
package ongoingcall

import app.call.ui.CallEffect
import kotlinx.coroutines.delay
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class CallFinishProcess(private val viewModel: OngoingCallViewModel) {
    object ReturnIdle {
        operator fun invoke() = CallEffect.Finish
    }

    suspend operator fun invoke() {
        delay(500 + 250L)
        viewModel.playEffect { ReturnIdle() }
    }
}
