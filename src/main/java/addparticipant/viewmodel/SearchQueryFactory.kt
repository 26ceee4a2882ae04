/*
 * Maps a call-screen request effect to an action that opens the start-call screen with the
 * requested contact and the ongoing call.
 */
package addparticipant.viewmodel

import app.calls.conference.ConferenceAction
import app.calls.conference.ConferenceEffect

private class SearchQueryFactory(
    private val searchQueryChanged: ConferenceEffect.CallScreenRequested,
) : () -> Any {
    override fun invoke():Any =     ConferenceAction.OpenStartCallScreen(
        searchQueryChanged.contact,
        searchQueryChanged.ongoingCall
    )

}
