/*
 * Turns an add-participant effect into an action that opens the confirmation screen, passing along
 * its selected call and its call to add.
 */
package addparticipant.viewmodel

import app.calls.conference.ConferenceAction
import app.calls.conference.ConferenceEffect

private class ContactClickedFactory(
    private val contactClicked: ConferenceEffect.AddParticipantToConference,
) : () -> Any {
    override fun invoke():Any = ConferenceAction.OpenConfirmationScreen(
        contactClicked.selectedCall, contactClicked.callToAdd
    )
}
