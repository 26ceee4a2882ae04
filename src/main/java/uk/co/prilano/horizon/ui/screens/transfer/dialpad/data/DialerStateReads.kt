package uk.co.prilano.horizon.ui.screens.transfer.dialpad.data

import dialer.screen.DialerState
import kotlinx.coroutines.flow.StateFlow

// The view model reads the current state's fields straight off its state flow.
internal val StateFlow<DialerState>.dialNumber get() = value.dialNumber
internal val StateFlow<DialerState>.selectedCallId get() = value.selectedCallId
