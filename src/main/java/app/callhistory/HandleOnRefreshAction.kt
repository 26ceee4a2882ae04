package app.callhistory

import app.calllog2.CallLogEvent
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

/**
 * Pull to refresh: fetch the latest calls, then stop the refresh indicator.
 */
object HandleOnRefreshAction {
    operator fun invoke(viewModel: CallHistoryViewModel): suspend CoroutineScope.() -> Unit = {
        viewModel.refreshCallLogs()
        viewModel.playEffect { CallLogEvent.ReloadEvent }
    }
}
