/*
 * Navigates the fragment to the ongoing-call destination with the request captured at
 * construction, passing false as navigate's second argument. It can be invoked repeatedly with the
 * same request.
 */
package chatdetail

import app.navigation.NavDirections
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.chatdetail.presentation.ChatDetailFragment

class StartOutgoingCallAction(
    private val fragment: ChatDetailFragment,
    private val request: OutgoingCallRequest,
) : () -> Unit {
    override fun invoke() {
        fragment.navigate(NavDirections.OngoingCall(request), false)
    }
}
