package app.calls2

import kotlinx.coroutines.flow.FlowCollector
import qb.a_2
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data.AddParticipantStartCallViewModel

class ListenToCallChangesErrorHandler(
    private val viewModel: AddParticipantStartCallViewModel
) {

    /**
     * Hands the view model name, then the cause, to a_2; nothing is rethrown.
     */
    suspend fun handleError(
        cause: Throwable,
        collector: FlowCollector<*>,
    ) {
        a_2.a.p(viewModel.viewModelName)
        a_2.a.c(cause)
    }
}
