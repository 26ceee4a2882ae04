/*
 * Defines three singleton call statuses as view events: connected, ringing and disconnected.
 */
package app.events.call

import app.udf.ViewEvent

sealed class CallStatus : ViewEvent {
    object ConnectedStatus : CallStatus()
    object RingingStatus : CallStatus()
    object DisconnectedStatus : CallStatus()
}
