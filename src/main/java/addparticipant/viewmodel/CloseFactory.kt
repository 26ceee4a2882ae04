/*
 * Returns the close-screen action on each call; visible only in this file.
 */
package addparticipant.viewmodel

import app.calls.conference.ConferenceAction

private val CloseFactory = {
    ConferenceAction.CloseScreen
}
