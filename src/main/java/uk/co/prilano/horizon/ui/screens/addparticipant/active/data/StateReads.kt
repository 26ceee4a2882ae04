package uk.co.prilano.horizon.ui.screens.addparticipant.active.data

import app.callstate.State
import kotlinx.coroutines.flow.StateFlow

// The view model reads the current state straight off its state flow.
internal val StateFlow<State>.selectedCallId get() = value.selectedCallId
internal val StateFlow<State>.calls get() = value.calls
internal fun StateFlow<State>.isAtCallLimit() = value.isAtCallLimit
