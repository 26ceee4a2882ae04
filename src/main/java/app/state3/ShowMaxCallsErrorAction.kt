/*
 * Shows and hides the max calls warning through two private reducers, with a suspending pause
 * between them.
 */
package app.state3

import app.callforward.State
import kotlinx.coroutines.delay
import uk.co.prilano.horizon.ui.screens.addparticipant.active.data.AddParticipantActiveViewModel

object ShowMaxCallsErrorAction {

    // Shows the max calls warning for ten seconds, then hides it again
    suspend fun AddParticipantActiveViewModel.showMaxCallsError() {
        updateState(ErrorShownUpdate)
        // This suspends rather than blocks. If the coroutine is cancelled here, the hide update
        // never runs and the warning stays shown.
        delay(10000L)
        updateState(ErrorHiddenUpdate)
    }

    private object ErrorHiddenUpdate : Function1<State, State> {
        override fun invoke(state: State): State = state.copy(showMaxCallsWarning = false)
    }

    private object ErrorShownUpdate : Function1<State, State> {
        override fun invoke(state: State): State = state.copy(showMaxCallsWarning = true)
    }
}
