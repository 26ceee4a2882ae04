package app.callhistory

import app.chat.rows.SyncItem
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.core.CallLog
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

/**
 * A failing call-log store is logged; the list keeps what it shows.
 */
object GetCallHistoryErrorHandler {
    operator fun invoke(viewModel: CallHistoryViewModel): suspend FlowCollector<List<SyncItem<CallLog>>>.(Throwable) -> Unit =
        { error ->
            Timber.tag(viewModel.viewModelName)
            Timber.e(error, "Unable to read the call history")
        }
}
