/*
 * Exposes call log refreshing as an extension on the call history view model.
 */
package app.callhistory

import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

object UpdateCallLogJob {
	suspend fun CallHistoryViewModel.updateCallLog()=refreshCallLogs()
}
