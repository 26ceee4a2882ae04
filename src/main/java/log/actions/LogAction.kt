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
