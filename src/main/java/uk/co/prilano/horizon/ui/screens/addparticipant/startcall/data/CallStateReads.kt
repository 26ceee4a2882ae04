package uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data

import call2.CallState
import kotlinx.coroutines.flow.StateFlow

// The view model reads the current state straight off its state flow.
internal val StateFlow<CallState>.contact get() = value.contact
