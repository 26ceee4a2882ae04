package app.chat.sync

/**
 * Fetches call logs, always passing null as the only argument.
 */
class CallHistorySyncLambda2(private val dependencies: CallHistorySyncDependencies) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return dependencies.historyService.getCallLogs(null)
    }
}
