/*
 * Holds an outgoing call request and turns it into a StartCall action, giving the same output as
 * DialRequestProvider.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactAction
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

internal class OutgoingCallRequestProvider(
    private val request: OutgoingCallRequest
) : () -> ContactAction {

    override fun invoke(): ContactAction =
        ContactAction.StartCall(request)
}
