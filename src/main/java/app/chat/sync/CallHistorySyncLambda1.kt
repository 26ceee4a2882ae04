package app.chat.sync

/**
 * Maps remote call logs through historyRepository and returns the result untyped.
 */
class CallHistorySyncLambda1(private val dependencies: CallHistorySyncDependencies) : suspend (List<Any>) -> Any? {
    override suspend operator fun invoke(response: List<Any>): Any? {
        return dependencies.historyRepository.mapRemoteCallLogs(response)
    }
}
