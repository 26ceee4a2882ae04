package log.actions

import app.udf.ViewEffect

/**
 * Effects for the log view; SaveLogs and SendLogs carry the log name.
 */
sealed class LogAction : ViewEffect {
    object Reset : LogAction()
    data class SaveLogs(val logName: String) : LogAction()
    data class SendLogs(val logName: String) : LogAction()
}

/** The error report's effects ([LogAction]) under the names its factories (app.state.factory) use. */
object LogsScreenActions {
    val Reset = LogAction.Reset
    fun SaveLogs(logName: String) = LogAction.SaveLogs(logName)
    fun SendLogs(logName: String) = LogAction.SendLogs(logName)
}
