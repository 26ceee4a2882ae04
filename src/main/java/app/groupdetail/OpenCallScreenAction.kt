/*
 * Deferred navigation step. When invoked, it moves the group detail fragment to the ongoing call
 * destination, carrying the outgoing call request given at construction.
 */
package app.groupdetail

import app.navigation.NavDirections
import kotlin.jvm.internal.Lambda
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.groupdetail.presentation.GroupDetailFragment

class OpenCallScreenAction(
    val fragment: GroupDetailFragment,
    val request: OutgoingCallRequest
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.navigate(NavDirections.OngoingCall(request))
    }
}
