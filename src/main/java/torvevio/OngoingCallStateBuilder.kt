/*
 * Builds the effect that opens the start-call screen, pairing the given contact with an
 * OngoingCall whose fields are copied from the Call details. The view model is held but never
 * read.
 */
package torvevio

import app.call.model.CallState
import app.call2.Call
import contactslist.ContactsEffect
import kotlin.NoWhenBranchMatchedException
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel

class OngoingCallStateBuilder(
    private val contact: Contact,
    private val viewModel: CallTorveVioViewModel,
    private val details: Call
) {
    operator fun invoke(): ContactsEffect.OpenStartCallScreenEffect {
        val call = OngoingCall(
            details.callId,
            details.display,
            contact = details.contact,
            startTime = details.callStartTime,
            endTime = details.callEndTime,
            isOnHold = details.isOnHold,
            // Maps the call's connection state to the state of the ongoing call
            state = when (details.connectionState.ordinal) {
                // The mapping goes by enum position, so reordering the connection-state constants
                // changes it: 0–2 and 5–7 give RINGING, 3–4 ANSWERED, 8 and 10 ENDED, and any
                // ordinal above 11 throws NoWhenBranchMatchedException.
                0 -> CallState.RINGING
                1 -> CallState.RINGING
                2 -> CallState.RINGING
                3 -> CallState.ANSWERED
                4 -> CallState.ANSWERED
                5 -> CallState.RINGING
                6 -> CallState.RINGING
                7 -> CallState.RINGING
                8 -> CallState.ENDED
                9 -> CallState.RECONNECTING
                10 -> CallState.ENDED
                11 -> CallState.BUSY
                else -> throw NoWhenBranchMatchedException()
            }
        )
        return ContactsEffect.OpenStartCallScreenEffect(contact, call)
    }
}
