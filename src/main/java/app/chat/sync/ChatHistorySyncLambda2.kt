package app.chat.sync

/**
 * Fetches the latest chat history from timeSource and returns it untyped.
 */
class ChatHistorySyncLambda2(private val dependencies: SyncDependencies) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return dependencies.timeSource.fetchLatestChatHistory()
    }
}
