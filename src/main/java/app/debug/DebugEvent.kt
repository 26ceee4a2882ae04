/*
 * Lists the debug screen's user actions plus the resumed signal. Every event is a stateless
 * singleton, so events carry no data and are told apart by type alone.
 */
package app.debug

import app.udf.ViewEvent

sealed class DebugEvent: ViewEvent {

    object ClearDataClicked : DebugEvent()

    object NukeDbClicked : DebugEvent()

    object SimulateIncomingCallClicked : DebugEvent()

    object CopyMessagesClicked : DebugEvent()

    object ShowCallScreenClicked : DebugEvent()

    object ReconnectMessagesClicked : DebugEvent()

    object DismissClicked : DebugEvent()

    /** The screen came (back) into view. */
    object Resumed : DebugEvent()
}
