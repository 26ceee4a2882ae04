package app.chat.sync

/**
 * The first argument is ignored. Only the second goes to getCallLogsByDate.
 */
class CallHistorySyncLambda3(private val dependencies: CallHistorySyncDependencies) : suspend (String, String) -> Any? {
    override suspend operator fun invoke(_name: String, response: String): Any? {
        return dependencies.historyService.getCallLogsByDate(null, response)
    }
}
