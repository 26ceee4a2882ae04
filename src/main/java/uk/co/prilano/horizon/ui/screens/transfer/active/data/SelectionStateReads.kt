package uk.co.prilano.horizon.ui.screens.transfer.active.data

import kotlinx.coroutines.flow.StateFlow
import selection.SelectionState

// The view model reads the current state straight off its state flow.
internal val StateFlow<SelectionState>.selectedCallId get() = value.selectedCallId
internal val StateFlow<SelectionState>.calls get() = value.calls
