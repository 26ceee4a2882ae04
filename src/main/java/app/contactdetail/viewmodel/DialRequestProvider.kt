/*
 * Wraps an outgoing call request so that it can later be emitted as an action that starts that
 * call.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

internal class DialRequestProvider(
    private val request: OutgoingCallRequest
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.StartCall(request)
}
