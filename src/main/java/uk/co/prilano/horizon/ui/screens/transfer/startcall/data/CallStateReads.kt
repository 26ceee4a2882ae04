package uk.co.prilano.horizon.ui.screens.transfer.startcall.data

import app.call2.Call
import app.call2.CallState

// The view model names the engine's current calls and their ids this way.
internal val CallState.calls get() = currentCalls
internal val Call.id get() = callId
