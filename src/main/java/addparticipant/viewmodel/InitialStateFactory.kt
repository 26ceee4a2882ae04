/*
 * Builds a new show-message action with its default arguments on every call.
 */
package addparticipant.viewmodel

import app.calls.conference.ConferenceAction

private val InitialStateFactory = {
    ConferenceAction.ShowMessage()
}
