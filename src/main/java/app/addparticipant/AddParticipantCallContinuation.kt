/*
 * Picks the effect to play after a number is entered to add a participant. It finds the current
 * call with the selected call id and resolves the number to a contact. It then plays the
 * start-call screen for that call, or a generic error message.
 */
package app.addparticipant

import app.call.manager.getState
import app.calls.CallMapper
import app.dialpad.CallEffect
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.addparticipant.dialpad.data.AddParticipantDialpadViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up the selected call and the contact for [number], then plays the matching effect.
 */
class AddParticipantCallContinuation(
    private val viewModel: AddParticipantDialpadViewModel,
    private val number: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // A selected id that matches no current call gives null, which leads to the error branch.
        val existingCall = viewModel.callManager.getState().value.currentCalls
            .firstOrNull { it.callId == viewModel.getState().selectedCallId }
        // Falls back to a contact built from the bare number when no stored contact matches.
        val matchedContact = viewModel.contactMatchingProvider.returnMatchedContactFromNumber(number)
            ?: Contact.fromNumber(number)

        if (existingCall != null) {
            viewModel.playEffect {
                CallEffect.OpenStartCallScreen(
                    contact = matchedContact,
                    ongoingCall = CallMapper.toOngoingCall(existingCall)
                )
            }
        } else {
            viewModel.playEffect {
                CallEffect.ShowMessage(
                    messageRes = R.string.error_generic
                )
            }
        }
    }
}
