/*
 * Triggers the sync store's pending-change fetch as a no-argument suspend function that returns
 * nothing.
 */
package app.chat.sync

class CallHistorySyncLambda8(private val dependencies: CallHistorySyncDependencies) : suspend () -> Unit {
    override suspend operator fun invoke() {
        dependencies.syncRepository.fetchPendingChanges()
    }
}
