package app.calltransfer

import dialer.screen.DialerState
import kotlinx.coroutines.flow.StateFlow

// The dial pad continuation reads the current state's fields straight off the state flow.
internal val StateFlow<DialerState>.selectedCallId get() = value.selectedCallId
