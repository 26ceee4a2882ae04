/*
 * Logs a throwable from a flow under the view model's name as tag; the collector is not used and
 * nothing is emitted.
 */
package torvevio

import kotlinx.coroutines.flow.FlowCollector
import app.chat.rows.SyncItem
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel

class CallHistoryErrorLogger(
    private val viewModel: CallTorveVioViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<*>, e: Throwable) {
        Timber.tag(viewModel.viewModelName)
        Timber.e(e)
    }
}
