package evnevio.effects

import app.call.ui.CallEvent
import uk.co.prilano.horizon.ui.screens.evnevio.main.presentation.OngoingCallFragment

class PermissionsGrantedAction(
    private val fragment: OngoingCallFragment
) : () -> Unit {
    override fun invoke() {
        qb.a_2.a.p("OngoingCallFragment")
        qb.a_2.a.g("User accepted all permissions")
        fragment.viewModel.send(CallEvent.PermissionsChanged(true))

        // A pending outgoing call is started only after the granted state has been sent.
        fragment.sharedViewModel.outgoingCallRequest?.let {
            fragment.viewModel.send(CallEvent.CallInitiated(it))
        }
    }
}
