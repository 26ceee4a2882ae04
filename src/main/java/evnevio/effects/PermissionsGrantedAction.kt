/*
 * Handles granted permissions. It first reports PermissionsChanged(true), then starts any pending
 * outgoing call, so the view model learns of the permission before the call.
 */
package evnevio.effects

import app.call.ui.CallEvent
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment
import timber.log.Timber

class PermissionsGrantedAction(
    private val fragment: OngoingCallFragment
) : () -> Unit {
    override fun invoke() {
        Timber.tag("OngoingCallFragment")
        Timber.i("User accepted all permissions")
        fragment.viewModel.send(CallEvent.PermissionsChanged(true))

        // With no pending request, only the permission change is sent.
        fragment.sharedViewModel.outgoingCallRequest?.let {
            fragment.viewModel.send(CallEvent.CallInitiated(it))
        }
    }
}
