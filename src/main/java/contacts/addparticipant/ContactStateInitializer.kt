/*
 * Builds the action that opens the start-call screen for one contact. The stored call is converted
 * with CallMapper each time invoke runs.
 */
package contacts.addparticipant

import app.calls.CallMapper
import app.call2.Call
import app.contacts2.CallsScreenAction
import uk.co.prilano.horizon.domain.entities.core.Contact

// Lambda class for contact state initialization
class ContactStateInitializer(
    private val contact: Contact,
    private val dependency: Call
) {
    operator fun invoke() = CallsScreenAction.OpenStartCallScreen(contact, CallMapper.toOngoingCall(dependency))
}
