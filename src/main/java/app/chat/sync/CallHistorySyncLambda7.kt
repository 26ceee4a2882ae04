/*
 * Stores a converted list of call logs with contacts by handing it whole to the sync store's
 * replaceFavorites.
 */
package app.chat.sync

import app.data.model.CallLogWithContact

class CallHistorySyncLambda7(private val dependencies: CallHistorySyncDependencies) : suspend (List<CallLogWithContact>) -> Unit {
    override suspend operator fun invoke(response: List<CallLogWithContact>) {
        dependencies.syncRepository.replaceFavorites(response)
    }
}
