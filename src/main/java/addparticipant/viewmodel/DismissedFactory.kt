/*
 * Yields the close-screen action; being file-private, no other file can reference it.
 */
package addparticipant.viewmodel

import app.calls.conference.ConferenceAction

private val DismissedFactory = {
    ConferenceAction.CloseScreen
}
