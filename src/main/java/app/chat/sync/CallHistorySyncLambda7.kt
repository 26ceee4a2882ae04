package app.chat.sync

/**
 * Hands the whole list to replaceFavorites and returns nothing to the caller.
 */
class CallHistorySyncLambda7(private val dependencies: CallHistorySyncDependencies) : suspend (List<Any>) -> Unit {
    override suspend operator fun invoke(response: List<Any>) {
        dependencies.syncRepository.replaceFavorites(response)
    }
}
