package app.callhistory

import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

object RequestOlderCallLogsJob {
	operator fun invoke(viewModel: CallHistoryViewModel): suspend CoroutineScope.() -> Unit =
		{ viewModel.requestOlderCallLogs() }

	/**
	 * Delegates entirely to the view model's data store, which loads the next older page.
	 */
	suspend fun CallHistoryViewModel.requestOlderCallLogs()=dataStore.requestOlderData()
}
