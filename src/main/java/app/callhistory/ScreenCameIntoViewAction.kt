package app.callhistory

import kotlinx.coroutines.CoroutineScope
import notification2.AppLocation
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

/**
 * The tab came into view: the app's location becomes the call history, and the newest calls are
 * fetched.
 */
object ScreenCameIntoViewAction {
    operator fun invoke(viewModel: CallHistoryViewModel): suspend CoroutineScope.() -> Unit = {
        Timber.tag(viewModel.viewModelName)
        Timber.i("Screen came into view")
        viewModel.notificationDispatcher.setAppLocation(AppLocation.Calls)
        viewModel.dataStore.requestUpdateAfterLosingConnection()
    }
}
