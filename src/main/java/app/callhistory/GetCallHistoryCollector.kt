package app.callhistory

import app.chat.rows.SyncItem
import uk.co.prilano.horizon.domain.entities.core.CallLog
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

/**
 * Keeps the store's call logs as the full history and regroups them under the selected tab.
 */
class GetCallHistoryCollector(private val viewModel: CallHistoryViewModel) : suspend (List<SyncItem<CallLog>>) -> Unit {
    override suspend fun invoke(callLogs: List<SyncItem<CallLog>>) {
        viewModel.updateState { copy(fullCallHistory = callLogs) }
        viewModel.applyFilter(viewModel.currentState.callLogTab)
    }
}
