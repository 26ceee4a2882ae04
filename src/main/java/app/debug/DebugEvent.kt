package app.debug

import app.udf.ViewEvent

/**
 * Actions on the debug screen; each one carries no data.
 */
sealed class DebugEvent: ViewEvent {

    object CopyMessageLogs : DebugEvent()

    object CopyCallLogs : DebugEvent()

    object CopyToken : DebugEvent()

    object CopyUserEndpoint : DebugEvent()

    object CopyNotificationToken : DebugEvent()

    object Dismiss : DebugEvent()

    object Refresh : DebugEvent()
}
