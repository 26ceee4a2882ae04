package evnevio.effects

import app.call.ui.CallEvent
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

class PermissionsDeniedAction(
    private val fragment: OngoingCallFragment
) : () -> Unit {
    override fun invoke() {
        qb.a_2.a.p("OngoingCallFragment")
        qb.a_2.a.g("User reject some/all permissions")
        fragment.viewModel.send(CallEvent.PermissionsChanged(false))
        val outgoingCallRequest = fragment.sharedViewModel.outgoingCallRequest

        // Only a screen opened for an outgoing call closes. dismissAllowingStateLoss does not
        // throw once fragment state is saved.
        if (outgoingCallRequest != null) {
            fragment.dismissAllowingStateLoss()
        }
    }
}
