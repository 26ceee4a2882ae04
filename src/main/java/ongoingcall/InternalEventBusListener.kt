/*
 * Routes internal view events for the ongoing call screen; events other than the two handled here
 * are ignored.
 */
package ongoingcall

import androidx.lifecycle.viewModelScope
import app.events.ViewEvent as InternalEvent
import kotlinx.coroutines.launch
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class InternalEventBusListener(private val viewModel: OngoingCallViewModel) {
    suspend operator fun invoke(viewEvent: InternalEvent) {
        when (viewEvent) {
            is InternalEvent.ShowError -> {
                // Launched as a separate coroutine, so this call returns without waiting out the
                // timer's ten seconds.
                viewModel.viewModelScope.launch {
                    ShowForbiddenTimer(viewModel)()
                }
            }

            is InternalEvent.RefreshRequested -> {
                // Logs, records a minimise button press under the view model's name plus
                // "_minimise", then plays the Retry effect.
                Timber.tag(viewModel.viewModelName).i("Handle minimise screen")
                viewModel.analytics.logButtonPress(viewModel.viewModelName + "_minimise", viewModel.viewModelName)
                viewModel.playEffect { LoadingStateProvider() }
            }

            else -> {}
        }
    }
}
