/*
 * Acts as a flow error handler that ignores the collector and logs the throwable at error level,
 * tagged with the view model's name. Nothing is emitted or rethrown.
 */
package app.transfer.confirmation

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.transfer.confirmation.data.CallTransferConfirmationViewModel

class ListenToCallChangesErrorHandler(
    private val viewModel: CallTransferConfirmationViewModel
) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<*>, cause: Throwable) = handleError(cause)

    private suspend fun handleError(cause: Throwable) {
        Timber.tag(viewModel.viewModelName)
        Timber.e(cause)
    }
}
