package addparticipant.active.ui

import app.callstate.State

// The page reads the call limit as a call, as its view model reads it off the state flow.
internal fun State.isAtCallLimit() = isAtCallLimit
