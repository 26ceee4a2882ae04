/*
 * Invoking yields a SaveLogs action carrying the log name given at construction.
 */
package app.state.factory

import log.actions.LogsScreenActions

class MessageStateFactory(
    private val logName: String,
): () -> Any {
    override fun invoke() = LogsScreenActions.SaveLogs(logName = logName)
}
