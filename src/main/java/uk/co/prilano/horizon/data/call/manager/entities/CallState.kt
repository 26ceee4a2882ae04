package uk.co.prilano.horizon.data.call.manager.entities

/**
 * The call engine's state and calls under the names the call screens import.
 */
typealias CallState = app.call2.CallState

typealias HorizonCall = app.call2.Call

typealias ConnectionState = app.call2.CallConnectionState
