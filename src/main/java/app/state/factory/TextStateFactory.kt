/*
 * Invoking yields a SendLogs action carrying the log name given at construction.
 */
package app.state.factory

import log.actions.LogsScreenActions

class TextStateFactory(
    private val logName: String,
): () -> Any {
    override fun invoke() = LogsScreenActions.SendLogs(logName = logName)
}
