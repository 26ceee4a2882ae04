/*
 * Handles a refused permission request. It reports PermissionsChanged(false) to the fragment's
 * view model, then closes the fragment only when the shared view model holds a pending outgoing
 * call request.
 */
package evnevio.effects

import app.call.ui.CallEvent
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment
import timber.log.Timber

class PermissionsDeniedAction(
    private val fragment: OngoingCallFragment
) : () -> Unit {
    override fun invoke() {
        Timber.tag("OngoingCallFragment")
        Timber.i("User reject some/all permissions")
        fragment.viewModel.send(CallEvent.PermissionsChanged(false))
        val outgoingCallRequest = fragment.sharedViewModel.outgoingCallRequest

        if (outgoingCallRequest != null) {
            // Dismisses even if the fragment's state has already been saved.
            fragment.dismissAllowingStateLoss()
        }
    }
}
