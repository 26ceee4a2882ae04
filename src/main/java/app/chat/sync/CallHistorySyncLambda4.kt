package app.chat.sync

/**
 * Same call as CallHistorySyncLambda3, and the first argument is likewise ignored.
 */
class CallHistorySyncLambda4(private val dependencies: CallHistorySyncDependencies) : suspend (String, String) -> Any? {
    override suspend operator fun invoke(_name: String, response: String): Any? {
        return dependencies.historyService.getCallLogsByDate(null, response)
    }
}
