package uk.co.prilano.horizon.ui.screens.addparticipant.dialpad.data

import app.dialpad.DialPadState
import kotlinx.coroutines.flow.StateFlow

// The view model reads the current state's fields straight off its state flow.
internal val StateFlow<DialPadState>.dialNumber get() = value.dialNumber
internal val StateFlow<DialPadState>.selectedCallId get() = value.selectedCallId
