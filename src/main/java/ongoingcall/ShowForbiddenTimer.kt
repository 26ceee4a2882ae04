/*
 * Shows the forbidden warning, suspends for 10e3 ms, then hides it.
 */
package ongoingcall

import app.call.ui.CallScreenState
import kotlinx.coroutines.delay
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class ShowForbiddenTimer(private val viewModel: OngoingCallViewModel) {
    object ShowForbidden {
        operator fun invoke(): CallScreenState.() -> CallScreenState = {
            copy(showForbiddenWarning = true)
        }
    }

    object HideForbidden {
        operator fun invoke(): CallScreenState.() -> CallScreenState = {
            copy(showForbiddenWarning = false)
        }
    }

    suspend operator fun invoke() {
        viewModel.updateState(ShowForbidden())
        delay(10e3.toLong())
        // Reached only if the coroutine is not cancelled during the delay; a cancelled run leaves
        // the warning shown.
        viewModel.updateState(HideForbidden())
    }
}
