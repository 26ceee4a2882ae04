package app.callhistory

import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

object RequestOlderCallLogsJob {
	/**
	 * Delegates entirely to clearing the view model's data store.
	 */
	suspend fun CallHistoryViewModel.requestOlderCallLogs()=dataStore.clear()
}
