/*
 * Error callback for call-change flows. It receives a collector and a failure and logs the cause
 * under the view model's name.
 */
package app.calls2

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data.AddParticipantStartCallViewModel

class ListenToCallChangesErrorHandler(
    private val viewModel: AddParticipantStartCallViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {
    /**
     * invoke swaps the argument order, passing the cause first.
     */
    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) = handleError(cause, collector)

    /**
     * Hands the view model name, then the cause, to Timber; nothing is rethrown.
     */
    suspend fun handleError(
        cause: Throwable,
        collector: FlowCollector<*>,
    ) {
        // The tag only applies to the Timber call that follows it on the same thread.
        Timber.tag(viewModel.viewModelName)
        Timber.e(cause)
    }
}
