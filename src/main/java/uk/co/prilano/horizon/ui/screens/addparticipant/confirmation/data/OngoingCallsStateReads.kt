package uk.co.prilano.horizon.ui.screens.addparticipant.confirmation.data

import app.groupcall.OngoingCallsState
import kotlinx.coroutines.flow.StateFlow

// The view model reads the current state's calls straight off its state flow.
internal val StateFlow<OngoingCallsState>.call1 get() = value.call1
internal val StateFlow<OngoingCallsState>.call2 get() = value.call2
