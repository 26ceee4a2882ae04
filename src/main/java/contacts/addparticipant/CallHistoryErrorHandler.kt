/*
 * Logs an error raised while collecting call history under the view model's name. It emits nothing
 * and does not rethrow.
 */
package contacts.addparticipant

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data.AddParticipantContactsViewModel

// Lambda class for call history error handling
class CallHistoryErrorHandler(private val viewModel: AddParticipantContactsViewModel) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        // Timber's tag applies only to the next log call on this thread, so it must come right
        // before Timber.e.
        Timber.tag(viewModel.viewModelName)
        Timber.e(error)
    }
}
